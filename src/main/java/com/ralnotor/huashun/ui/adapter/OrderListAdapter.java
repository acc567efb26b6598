/*
 * Feeds an ExpandableListView with orders as groups and their chapters as children. The two are
 * linked through order_num, which getChildren looks up in the map for each group. setData replaces
 * both collections without refreshing. getGroupView hides both action buttons, shows them again by
 * status, and wires them to the listener with the order's order_id. getChildView fills the class
 * image, names and price from the chapter. Children are not selectable, and ids are plain
 * positions.
 */
package com.ralnotor.huashun.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.ChapterDetailInfo;
import com.ralnotor.huashun.modle.bean.OrderList;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

/**
 * 我的订单适配器：组是订单（订单号、状态、下单时间，待付款的订单可以取消或去支付，失败的订单可以再次支付），
 * 子项是订单里的章节，按订单号从 map 里取。
 * 订单状态：1 待付款，2 已购买，3 失败，4 已关闭。
 */
public class OrderListAdapter extends BaseExpandableListAdapter {
    private List<OrderList> mGroup;
    /**
     * Keyed by order_num; an order with no entry here has no children.
     */
    private Map<String, List<ChapterDetailInfo>> mMap;
    private onOrderClickListener mOnOrderClickListener;

    public void setOnOrderClickListener(onOrderClickListener onOrderClickListener) {
        mOnOrderClickListener = onOrderClickListener;
    }

    /**
     * 只替换数据，调用者自己 notifyDataSetChanged
     */
    public void setData(List<OrderList> group, Map<String, List<ChapterDetailInfo>> map) {
        mGroup = group;
        // The two must agree: each group's order_num has to be a key in the map, or that group
        // shows no chapters.
        mMap = map;
    }

    private List<ChapterDetailInfo> getChildren(int groupPosition) {
        // A null map, or a null group entry below, gives null, which getChildrenCount counts as
        // zero children.
        if (mMap == null) {
            return null;
        }
        OrderList orderList = mGroup.get(groupPosition);
        // For example, an order whose order_num is "A1" shows the list stored under map key "A1".
        return orderList == null ? null : mMap.get(orderList.getOrder_num());
    }

    @Override
    public int getGroupCount() {
        return mGroup == null ? 0 : mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ChapterDetailInfo> children = getChildren(groupPosition);
        // A group whose order number is missing from the map reports 0 children, so expanding it
        // shows nothing.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildren(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they do not follow an item when the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHodler hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_group, parent, false);
            AutoUtils.autoSize(convertView);
            hodler = new GroupHodler();
            hodler.tv_order_num = (TextView) convertView.findViewById(R.id.tv_order_num);
            hodler.tv_order_status = (TextView) convertView.findViewById(R.id.tv_order_status);
            hodler.tv_order_time = (TextView) convertView.findViewById(R.id.tv_order_time);
            hodler.tv_cancle_order = (TextView) convertView.findViewById(R.id.tv_cancle_order);
            hodler.tv_pay_again = (TextView) convertView.findViewById(R.id.tv_pay_again);
            convertView.setTag(hodler);
        } else {
            hodler = (GroupHodler) convertView.getTag();
        }
        final OrderList orderList = mGroup.get(groupPosition);
        if (orderList == null) {
            return convertView;
        }
        hodler.tv_order_num.setText("订单号：" + (orderList.getOrder_num() == null ? "" : orderList.getOrder_num()));
        hodler.tv_order_time.setText(orderList.getCreated_at() == null ? "" : orderList.getCreated_at());
        String status = orderList.getStatus();
        // Both buttons are hidden first because group views are recycled; each status branch then
        // shows only its own buttons.
        hodler.tv_cancle_order.setVisibility(View.GONE);
        hodler.tv_pay_again.setVisibility(View.GONE);
        // Status "1" shows cancel and pay, "3" shows pay only with different text, and "2", "4" or
        // any other value shows neither.
        if ("1".equals(status)) {
            hodler.tv_order_status.setText("待付款");
            hodler.tv_cancle_order.setVisibility(View.VISIBLE);
            hodler.tv_pay_again.setVisibility(View.VISIBLE);
            hodler.tv_pay_again.setText("去支付");
        } else if ("2".equals(status)) {
            hodler.tv_order_status.setText("已购买");
        } else if ("3".equals(status)) {
            hodler.tv_order_status.setText("失败");
            hodler.tv_pay_again.setVisibility(View.VISIBLE);
            hodler.tv_pay_again.setText("再次支付");
        } else if ("4".equals(status)) {
            hodler.tv_order_status.setText("已关闭");
        } else {
            // An unknown or null status clears any label left on a recycled view.
            hodler.tv_order_status.setText("");
        }
        // Listeners are set even while a button is hidden. A hidden button takes no clicks, so
        // only the shown ones report.
        hodler.tv_cancle_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderClickListener != null) {
                    // Both callbacks pass order_id, not the order_num used for the chapter lookup.
                    mOnOrderClickListener.onCancleOrder(orderList.getOrder_id());
                }
            }
        });
        hodler.tv_pay_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOrderClickListener != null) {
                    mOnOrderClickListener.onPayAgain(orderList.getOrder_id());
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHodler hodler;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_chapter, parent, false);
            AutoUtils.autoSize(convertView);
            hodler = new ChildHodler();
            hodler.iv_class_pic = (SimpleDraweeView) convertView.findViewById(R.id.iv_class_pic);
            hodler.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
            hodler.tv_chapter_name = (TextView) convertView.findViewById(R.id.tv_chapter_name);
            hodler.tv_chapter_price = (TextView) convertView.findViewById(R.id.tv_chapter_price);
            convertView.setTag(hodler);
        } else {
            hodler = (ChildHodler) convertView.getTag();
        }
        // Uses the same map lookup as getChildrenCount, so the list asks only for positions within
        // that count.
        ChapterDetailInfo chapter = getChildren(groupPosition).get(childPosition);
        if (chapter != null) {
            hodler.iv_class_pic.setImageURI(chapter.getClass_pic());
            hodler.tv_class_name.setText(chapter.getClass_name() == null ? "" : chapter.getClass_name());
            hodler.tv_chapter_name.setText(chapter.getChapter_name() == null ? "" : chapter.getChapter_name());
            // The currency sign is kept even without a price: null shows "¥ " and "12.00" shows "¥
            // 12.00".
            hodler.tv_chapter_price.setText(chapter.getShow_price() == null ? "¥ " : "¥ " + chapter.getShow_price());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Chapter rows never register as selected or clicked.
        return false;
    }

    private static class GroupHodler {
        TextView tv_order_num;
        TextView tv_order_status;
        TextView tv_order_time;
        TextView tv_cancle_order;
        TextView tv_pay_again;
    }

    private static class ChildHodler {
        SimpleDraweeView iv_class_pic;
        TextView tv_class_name;
        TextView tv_chapter_name;
        TextView tv_chapter_price;
    }

    /**
     * Both methods receive the order_id of the group whose button was tapped.
     */
    public interface onOrderClickListener {
        void onPayAgain(String order_id);

        void onCancleOrder(String order_id);
    }
}
