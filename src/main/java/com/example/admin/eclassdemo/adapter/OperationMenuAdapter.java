/*
 * Feeds a ListView with the first count strings of an array, one fixed-height centred TextView per
 * row, reusing recycled rows. count is used as given and is not checked against the array, so it
 * must not exceed the array length; items of length 5 with count 3 show only the first three
 * strings.
 */
package com.example.admin.eclassdemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.admin.eclassdemo.utils.DensityUtil;

/**
 * Rows of the member control menu: the first count entries of items, as centred text. Clicks are
 * handled by the list's item click listener.
 */
public class OperationMenuAdapter extends BaseAdapter {
    private Context mContext;
    private String[] mItems;
    private int mCount;

    public OperationMenuAdapter(Context context, String[] items, int count) {
        mContext = context;
        mItems = items;
        mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public Object getItem(int position) {
        return mItems[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text;
        if (convertView == null) {
            text = new TextView(mContext);
            // AbsListView.LayoutParams is used because the TextView is the row itself, a direct
            // child of the list; the height is fixed at 46dp.
            text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(mContext, 46)));
            text.setGravity(Gravity.CENTER);
            text.setTextSize(16);
            text.setTextColor(Color.parseColor("#333333"));
        } else {
            // Recycled rows are always TextViews, since this getView only ever returns a TextView.
            text = (TextView) convertView;
        }
        // Set on every call so a recycled row shows its new position's text.
        text.setText(mItems[position]);
        return text;
    }
}
