/*
 * Displays one recommended course in a recycler list row. createView binds the annotated view
 * fields through ButterKnife and scales the row with AutoUtils. onBind then fills those fields
 * from a CourseModel, so it relies on createView having bound them first.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.CourseModel;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.utils.AutoUtils;

public class RecommendCourseHodler extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_recommend_course_list;

    @Bind(R.id.iv_hotcourse_ima)
    SimpleDraweeView mIvHotcourseIma;
    @Bind(R.id.tv_course_title)
    TextView mTvCourseTitle;
    @Bind(R.id.tv_course_introduce)
    TextView mTvCourseIntroduce;
    @Bind(R.id.tv_course_price)
    TextView mTvCoursePrice;
    @Bind(R.id.tv_study_count)
    TextView mTvStudyCount;

    public RecommendCourseHodler(Context appContext, View itemView) {
        super(appContext, itemView);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
    }

    @Override
    public void onBind(RecyclerBaseModel data, int position) {
        // The cast assumes the list gives this holder only CourseModel items, and any other type
        // throws ClassCastException. A null item skips every update.
        final CourseModel courseInfo = (CourseModel) data;
        if (courseInfo != null) {
            mIvHotcourseIma.setImageURI(courseInfo.getClass_pic());
            mTvCourseTitle.setText(courseInfo.getClass_name() == null ? "" : courseInfo.getClass_name());
            mTvCourseIntroduce.setText(courseInfo.getClass_desc() == null ? "" : courseInfo.getClass_desc());
            // Every course shows the same fixed price label, and no price field of the model is
            // read.
            mTvCoursePrice.setText("限免");
            // The count is placed before a fixed suffix, so 120 gives "120人参与学习".
            mTvStudyCount.setText(courseInfo.getDummy_study_num() + "人参与学习");
        }
    }
}
