/*
 * Shows image file paths through Fresco, with optional delete buttons, and supports drag
 * reordering and swipe removal through the ItemTouchAdapter callbacks. The path list is shared by
 * reference: setData stores it without notifying, onMove and onSwiped change it in place, and both
 * click callbacks receive that same list. onSelected enlarges a dragged item to 1.2 times its
 * size, and onItemClear restores it.
 */
package com.ralnotor.huashun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.holder.RecycleItemTouchHelperCallback;
import com.ralnotor.huashun.ui.utils.FrescoUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ImageRecordAdapter extends RecyclerView.Adapter implements RecycleItemTouchHelperCallback.ItemTouchAdapter {
    /**
     * The caller's list itself; reorders and removals made here change the caller's data too.
     */
    private ArrayList<String> mSelectPaths;
    private Context mContext;
    /**
     * Starts false; setCanDelete changes it and rebinds every item so each delete icon updates.
     */
    private boolean mCanDelete=false;

    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = View.inflate(parent.getContext(), R.layout.item_image_record, null);
        ViewHodler viewHodler = new ViewHodler(view);
        // The size adjustment is done once, at creation, not on each bind.
        AutoUtils.autoSize(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHodler hodler = (ViewHodler) holder;
        // GONE removes the delete icon from the layout rather than only hiding it.
        hodler.iv_delete_image.setVisibility(mCanDelete?View.VISIBLE:View.GONE);
        FrescoUtils.showFile(hodler.iv_image, mSelectPaths.get(position), 200, 200);
        hodler.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // Both listeners get the holder's position at the time of the tap and the live
                    // path list, so a removal they make must be followed by a notify on this adapter.
                    mItemClickListener.onItemClick(hodler.getAdapterPosition(), mSelectPaths);
                }

            }
        });
        hodler.iv_delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemDeleteclick(hodler.getAdapterPosition(), mSelectPaths);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mSelectPaths == null ? 0 : mSelectPaths.size();
    }

    public void setData(ArrayList<String> selectPath) {
        this.mSelectPaths = selectPath;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the dragged item along and shift the rest one step. From 1 to 3,
        // [a,b,c,d] becomes [a,c,b,d] and then [a,c,d,b].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mSelectPaths, i, i + 1);
            }
        } else {
            // Moving up works the same way in reverse. From 3 to 1, [a,b,c,d] becomes [a,b,d,c]
            // and then [a,d,b,c].
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mSelectPaths, i, i - 1);
            }
        }
        // Only the move is notified, so the dragged holder stays bound; the click listeners read
        // each holder's position when tapped.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onSwiped(int position) {
        // The path is removed before the notify, so the item count already matches when the view
        // animates the removal.
        mSelectPaths.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onSelected(RecyclerView.ViewHolder viewHolder) {
        // This scale-up stays until onItemClear resets it, so the two callbacks must come in
        // pairs.
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1.f);
        viewHolder.itemView.setScaleY(1.f);
    }

    public void setCanDelete(boolean can_delete) {
        this.mCanDelete = can_delete;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(int position, ArrayList<String> selectPath);

        void onItemDeleteclick(int position, ArrayList<String> selectPath);
    }


    public class ViewHodler extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_image;
        private ImageView iv_delete_image;

        public ViewHodler(View view) {
            super(view);
            iv_image = (SimpleDraweeView) view.findViewById(R.id.iv_image);
            iv_delete_image = (ImageView) view.findViewById(R.id.iv_delete_image);
        }
    }
}
