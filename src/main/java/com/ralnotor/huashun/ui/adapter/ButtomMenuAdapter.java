/*
 * Binds a list of bottom-menu entries, given at construction, to RecyclerView holders that look up
 * their views once. Each bind sets the icon resource and text and shows or hides the unread badge.
 * It also attaches a click handler to the whole item that reports the bound position to the
 * listener set through setOnButtomMenuClick.
 */
package com.ralnotor.huashun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.EntButtomMenuModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 企业页底部菜单适配器：图标、名称和未读数角标，点击按位置回调
 */
public class ButtomMenuAdapter extends RecyclerView.Adapter {
    private List<EntButtomMenuModel> mMenuModelList;
    private onButtomMenuClick mOnButtomMenuClick;

    public ButtomMenuAdapter(List<EntButtomMenuModel> menuModelList) {
        // The list is stored as given. Later changes to it show only after the owner notifies the
        // adapter.
        mMenuModelList = menuModelList;
    }

    public void setOnButtomMenuClick(onButtomMenuClick onButtomMenuClick) {
        mOnButtomMenuClick = onButtomMenuClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ent_buttom_menu, parent, false);
        AutoUtils.autoSize(item);
        // The holder's constructor looks up the four views once for each inflated item.
        return new ViewHodler(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EntButtomMenuModel menuModel = mMenuModelList.get(position);
        if (menuModel != null) {
            ViewHodler hodler = (ViewHodler) holder;
            hodler.iv_menu_icon.setImageResource(menuModel.getRes_id());
            hodler.tv_menu_text.setText(menuModel.getContent_text());
            String unread_count = menuModel.getUnread_count();
            // 没有未读数或为"0"时隐藏角标
            if (unread_count == null || "".equals(unread_count) || "0".equals(unread_count)) {
                // INVISIBLE keeps the badge's space in the layout while hiding it.
                hodler.tv_unread_count.setVisibility(View.INVISIBLE);
            } else {
                hodler.tv_unread_count.setVisibility(View.VISIBLE);
                // Any other value is shown as given, for example "12", with no cap or formatting.
                hodler.tv_unread_count.setText(unread_count);
            }
            // A new listener replaces the old one on every bind, so a recycled holder reports its
            // current position.
            hodler.ll_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnButtomMenuClick != null) {
                        // Passes the position captured when this holder was last bound.
                        mOnButtomMenuClick.onMenuClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mMenuModelList == null ? 0 : mMenuModelList.size();
    }

    private class ViewHodler extends RecyclerView.ViewHolder {
        private LinearLayout ll_menu;
        private ImageView iv_menu_icon;
        private TextView tv_menu_text;
        private TextView tv_unread_count;

        public ViewHodler(View itemView) {
            super(itemView);
            ll_menu = (LinearLayout) itemView.findViewById(R.id.ll_menu);
            iv_menu_icon = (ImageView) itemView.findViewById(R.id.iv_menu_icon);
            tv_menu_text = (TextView) itemView.findViewById(R.id.tv_menu_text);
            tv_unread_count = (TextView) itemView.findViewById(R.id.tv_unread_count);
        }
    }

    /**
     * Receives the adapter position of the tapped menu item.
     */
    public interface onButtomMenuClick {
        void onMenuClick(int position);
    }
}
