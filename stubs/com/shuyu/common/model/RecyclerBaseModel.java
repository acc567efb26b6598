// Stand-in for CommonRecycler (not served by any registry): the base of every list row model; its
// layout id is the row's view type, which CommonRecyclerManager maps to a holder class.
package com.shuyu.common.model;

import java.io.Serializable;

public class RecyclerBaseModel implements Serializable {

    private int resLayoutId;

    public int getResLayoutId() {
        return resLayoutId;
    }

    public void setResLayoutId(int resLayoutId) {
        this.resLayoutId = resLayoutId;
    }
}
