// Stand-in for CommonRecycler (not served by any registry): row click callback of
// CommonRecyclerAdapter; position is the index in the adapter's data list.
package com.shuyu.common.listener;

import android.content.Context;

public interface OnItemClickListener {
    void onItemClick(Context context, int position);
}
