/*
 * Shows a list of menu entries, each with an icon, a label and an unread badge, and reports a tap
 * on an entry to the registered listener by its position. The entry list comes from the
 * constructor or from setData and is read only when items are counted and bound. setData does not
 * notify the view, so a replaced list appears only after the caller notifies this adapter.
 */
package com.ralnotor.huashun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.EntButtomMenuModel;
import com.ralnotor.huashun.widgets.DragDeleteTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class EntMoreModelAdapter extends RecyclerView.Adapter {
    /**
     * May be null, for example after the no-argument constructor; getItemCount then reports zero
     * items, so nothing is bound.
     */
    List<EntButtomMenuModel> mMenuModelList;
    private OnModelItemClickListener mModelItemClickListener;

    public EntMoreModelAdapter() {
    }

    /**
     * The click handler reads this field when tapped, so a listener set after binding still
     * receives taps.
     */
    public void setModelItemClickListener(OnModelItemClickListener mModelItemClickListener) {
        this.mModelItemClickListener = mModelItemClickListener;
    }

    public EntMoreModelAdapter(List<EntButtomMenuModel> menuModelList) {
        this.mMenuModelList = menuModelList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(parent.getContext(), R.layout.item_ent_moremodel, null);
        // The size adjustment runs once per created view, so a recycled holder is not adjusted
        // again on bind.
        AutoUtils.autoSize(item);
        return new ViewHodler(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EntButtomMenuModel menuModel = mMenuModelList.get(position);
        // A null entry skips all binding, so a recycled holder keeps what it showed for its
        // previous item.
        if (menuModel != null) {
            ((ViewHodler) holder).iv_model_icon.setImageResource(menuModel.getRes_id());
            ((ViewHodler) holder).tv_model_name.setText(menuModel.getContent_text());
            String unread_count = menuModel.getUnread_count();
            // Both a missing count and "0" hide the badge; INVISIBLE keeps the badge's space in
            // the layout. Any other string, such as "12", is shown as is.
            if (unread_count == null || "0".equals(unread_count)) {
                ((ViewHodler) holder).mDragDeleteTextView.setVisibility(View.INVISIBLE);
            } else {
                ((ViewHodler) holder).mDragDeleteTextView.setVisibility(View.VISIBLE);
                ((ViewHodler) holder).mDragDeleteTextView.setText(unread_count);
            }
            ((ViewHodler) holder).ll_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mModelItemClickListener != null) {
                        // The position is the one captured at bind time.
                        mModelItemClickListener.onMenuClick(position);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return mMenuModelList == null ? 0 : mMenuModelList.size();
    }

    public void setData(List<EntButtomMenuModel> data) {
        this.mMenuModelList = data;

    }

    /**
     * Looks up the four child views once, so binding does not search the view tree again.
     */
    private class ViewHodler extends RecyclerView.ViewHolder {
        private ImageView iv_model_icon;
        private TextView tv_model_name;
        private AutoLinearLayout ll_menu;
        private DragDeleteTextView mDragDeleteTextView;

        public ViewHodler(View itemView) {
            super(itemView);
            iv_model_icon = (ImageView) itemView.findViewById(R.id.iv_model_icon);
            tv_model_name = (TextView) itemView.findViewById(R.id.tv_model_name);
            ll_menu = (AutoLinearLayout) itemView.findViewById(R.id.ll_model_menu);
            mDragDeleteTextView = (DragDeleteTextView) itemView.findViewById(R.id.drag_delete);
        }
    }

    public interface OnModelItemClickListener {
        void onMenuClick(int position);
    }
}
