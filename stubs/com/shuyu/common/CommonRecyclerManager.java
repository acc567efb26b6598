// Stand-in for CommonRecycler (not served by any registry): maps a view type (a layout id) to the
// name of the RecyclerBaseHolder subclass that CommonRecyclerAdapter builds for it.
package com.shuyu.common;

import android.util.SparseArray;

public class CommonRecyclerManager {

    private final SparseArray<String> holderNames = new SparseArray<>();

    /**
     * @param type            the layout id that the rows' models carry (setResLayoutId)
     * @param holderClassName a RecyclerBaseHolder subclass with a public (Context, View) constructor
     */
    public void addType(int type, String holderClassName) {
        holderNames.put(type, holderClassName);
    }

    String getHolderClassName(int type) {
        return holderNames.get(type);
    }
}
