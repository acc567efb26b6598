package com.ralnotor.huashun.widgets;

import android.content.Context;

import com.jcodecraeer.xrecyclerview.ArrowRefreshHeader;

/**
 * The pull-to-refresh header the app's XRecyclerViews are given; it keeps the states and texts of
 * ArrowRefreshHeader.
 */
public class CustomRefreshHeader extends ArrowRefreshHeader {

    public CustomRefreshHeader(Context context) {
        super(context);
    }
}
