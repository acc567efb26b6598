/*
 * Callbacks for touch gestures on RecyclerView items: moving one holder onto another, and
 * selecting, clearing or dismissing a single holder.
 */
package com.ralnotor.huashun.holder.inter;

import android.support.v7.widget.RecyclerView;

public interface RecycleItemTouchHelper {
    /*移动*/
  void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    /*选中*/
   void onItemSelect(RecyclerView.ViewHolder holder);

    /*清除*/
    void onItemClear(RecyclerView.ViewHolder holder);

    /*移除*/
    void onItemDissmiss(RecyclerView.ViewHolder holder);
}
