/*
 * Adapts a list of CatalogBean to a ListView, building each row in code on first use and reusing
 * it afterwards through a ViewHolder stored in the row's tag. getCount accepts a null list, but
 * getItem and getView index the list directly, so they may only be called for positions below
 * getCount. The list is held by reference, so the caller's later changes to it appear once
 * notifyDataSetChanged is called.
 */
package com.example.admin.eclassdemo.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.admin.eclassdemo.utils.DensityUtil;
import com.obnelor.graffitiview.bean.CatalogBean;

import java.util.List;

/**
 * Courseware catalog: one row per file with its name and "current page/page count". Rows are plain
 * views built in code; clicks are handled by the list's item click listener.
 */
public class CatalogListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CatalogBean> mCatalogLists;

    public CatalogListAdapter(Context context, List<CatalogBean> catalogLists) {
        mContext = context;
        mCatalogLists = catalogLists;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return mCatalogLists != null ? mCatalogLists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mCatalogLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is built only when the ListView has none to recycle; a recycled row already
        // carries its ViewHolder in its tag, set below.
        if (convertView == null) {
            LinearLayout row = new LinearLayout(mContext);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtil.dip2px(mContext, 10);
            row.setPadding(padding, padding, padding, padding);

            holder = new ViewHolder();
            holder.tvName = new TextView(mContext);
            holder.tvName.setTextSize(16);
            holder.tvName.setTextColor(Color.BLACK);
            holder.tvName.setSingleLine(true);
            holder.tvName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            // Width 0 with weight 1 gives the name all space left after the page count, so a long
            // name is shortened in the middle instead of pushing the count off the row.
            row.addView(holder.tvName, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            holder.tvPage = new TextView(mContext);
            holder.tvPage.setTextSize(14);
            holder.tvPage.setTextColor(Color.GRAY);
            holder.tvPage.setPadding(padding, 0, 0, 0);
            row.addView(holder.tvPage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            convertView = row;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs for new and recycled rows alike, so a recycled row never keeps the previous
        // item's text.
        CatalogBean catalogBean = mCatalogLists.get(position);
        holder.tvName.setText(catalogBean.getFileName());
        // For example, current page 3 of 12 pages shows "3/12".
        holder.tvPage.setText(catalogBean.getCurrentpage() + "/" + catalogBean.getPageNums());
        return convertView;
    }

    /**
     * Keeps the row's two TextViews so rebinding a recycled row needs no view lookup.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvPage;
    }
}
