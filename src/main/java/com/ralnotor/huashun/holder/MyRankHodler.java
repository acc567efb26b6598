package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;

import com.shuyu.common.RecyclerBaseHolder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 我的排名列表的条目（item_myrank_activity_list）。排名页还没有数据来源，条目没有要绑定的内容。
 */
public class MyRankHodler extends RecyclerBaseHolder {

    public MyRankHodler(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        AutoUtils.autoSize(view);
    }
}
