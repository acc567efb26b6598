// Stand-in for CommonRecycler (not served by any registry): base of the row holders; the adapter
// creates one by reflection through its (Context, View) constructor, then calls createView(itemView).
package com.shuyu.common;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.shuyu.common.model.RecyclerBaseModel;

public class RecyclerBaseHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public RecyclerBaseHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /** Called once, right after construction, with the inflated row view. */
    public void createView(View itemView) {
    }

    /** Called for every bind with the row's model (for the no-data row: a model with its layout id). */
    public void onBind(RecyclerBaseModel model, int position) {
    }

    /** The bind animation used when the adapter's setNeedAnimation(true); null for none. */
    public AnimatorSet getAnimator(View itemView) {
        return null;
    }
}
