package com.ralnotor.huashun.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.CategorModel;

import java.util.List;

/**
 * 课程排序方式的弹窗列表适配器，每行显示一个排序方式的名字
 */
public class FilterOrderAdapter extends BaseAdapter {
    private List<CategorModel> mSortList;

    public FilterOrderAdapter(List<CategorModel> sortList) {
        mSortList = sortList;
    }

    @Override
    public int getCount() {
        return mSortList == null ? 0 : mSortList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSortList.get(position);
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
        CategorModel categorModel = mSortList.get(position);
        ((TextView) convertView).setText(categorModel == null || categorModel.getCategory_name() == null ? "" : categorModel.getCategory_name());
        return convertView;
    }
}
