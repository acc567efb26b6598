package com.ralnotor.huashun.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnotor.huashun.R;

import java.util.List;

/**
 * 订单标签筛选弹窗的列表适配器，每行显示一个标签
 */
public class OrderTypeAdapter extends BaseAdapter {
    private List<String> mItemList;

    public OrderTypeAdapter(List<String> itemList) {
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_text, parent, false);
        }
        String item = mItemList.get(position);
        ((TextView) convertView).setText(item == null ? "" : item);
        return convertView;
    }
}
