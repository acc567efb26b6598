/*
 * Connects ItemTouchHelper gestures to an ItemTouchAdapter. getMovementFlags decides, per layout
 * manager, which drags and swipes are allowed. Each gesture callback then forwards adapter
 * positions or the holder to the matching adapter method. The adapter owns the data and must move
 * or remove items itself; this class keeps no state besides the adapter reference. The selected
 * and cleared hooks let the adapter change an item's look while it is being dragged or swiped.
 */
package com.ralnotor.huashun.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * ItemTouchHelper 的回调：长按拖动条目换位置，横向滑动移除条目，具体的数据操作交给 ItemTouchAdapter。
 */
public class RecycleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private ItemTouchAdapter mAdapter;

    public RecycleItemTouchHelperCallback(ItemTouchAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlags;
        int swipeFlags;
        // In grids LEFT and RIGHT are taken by dragging, so swipe flags are 0 and a sideways move
        // can never remove an item.
        if (layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager) {
            // 网格：四个方向都能拖动，不能滑动移除
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            swipeFlags = 0;
        } else {
            // 列表：上下拖动，左右滑动移除
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move took place, so dragging goes on from the
        // new slot; the adapter must have moved its data by then.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Only the start of a drag or swipe is reported here; the idle state, when the holder can
        // be null, is handled through clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder != null) {
            mAdapter.onSelected(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        mAdapter.onItemClear(viewHolder);
    }

    public interface ItemTouchAdapter {
        /*移动*/
        void onMove(int fromPosition, int toPosition);

        /*移除*/
        void onSwiped(int position);

        /*选中*/
        void onSelected(RecyclerView.ViewHolder viewHolder);

        /*清除*/
        void onItemClear(RecyclerView.ViewHolder viewHolder);
    }
}
