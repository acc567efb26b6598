/*
 * A list holder that finds its two text views once in createView and fills them in onBind from a
 * RankInfo model.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.RankInfo;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 我的排名列表的条目（item_myrank_activity_list）：名次（列表已按所选榜单排好）和成员名字
 */
public class MyRankHodler extends RecyclerBaseHolder {
    private TextView mTvRank;
    private TextView mTvName;

    public MyRankHodler(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        AutoUtils.autoSize(view);
        mTvRank = (TextView) view.findViewById(R.id.tv_rank);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        RankInfo rankInfo = (RankInfo) model;
        // The rank shown is the position plus one, so position 0 reads "1" and ranks follow list
        // order, not any value on the model.
        mTvRank.setText(String.valueOf(position + 1));
        // A missing name shows as empty text instead of "null".
        mTvName.setText(rankInfo.getMember_name() == null ? "" : rankInfo.getMember_name());
    }
}
