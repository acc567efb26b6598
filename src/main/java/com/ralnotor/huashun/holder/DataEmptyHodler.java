/*
 * A placeholder holder for empty lists that only scales its item view through AutoUtils when it is
 * created and binds no model.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;

import com.shuyu.common.RecyclerBaseHolder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 列表没有数据时显示的条目（layout_empty_view），没有要绑定的数据。
 */
public class DataEmptyHodler extends RecyclerBaseHolder {

    public DataEmptyHodler(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        AutoUtils.autoSize(view);
    }
}
