/*
 * Displays one RecentStudyEntity as a list row: poster image, course name, a task or public course
 * label, and the last study time. createView binds the views and scales them for the screen.
 * onBind fills them, and does nothing when the model is null.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.dbbean.RecentStudyEntity;
import com.ralnotor.huashun.ui.utils.FrescoUtils;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * @Description: 最近学习
 */
public class RecentStudyHodler extends RecyclerBaseHolder {
    @Bind(R.id.SimpleDraweeView)
    SimpleDraweeView mSimpleDraweeView;//课程像片
    @Bind(R.id.tv_course_title)
    TextView mTvCourseTitle;//   名称
    @Bind(R.id.tv_is_task)
    TextView mTvIsTask;          //课程类型
    @Bind(R.id.tv_last_study_time)
    TextView mTvLastStudyTime;   //上次学习时间
    public final static int ID = R.layout.item_course_record;

    public RecentStudyHodler(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        RecentStudyEntity studyEntity = (RecentStudyEntity) model;
        if (null != studyEntity) {
            // Null and empty image paths both fall back to the default course drawable, so a
            // recycled row never keeps an earlier poster.
            if(studyEntity.getCourse_Ima()==null||"".equals(studyEntity.getCourse_Ima())){
                FrescoUtils.showRes(mSimpleDraweeView, R.drawable.all_course_head_default);
            }else{
                FrescoUtils.showUrl(mSimpleDraweeView, studyEntity.getCourse_Ima());//课程海报
            }
            mTvCourseTitle.setText(studyEntity.getCourse_name() + "");//   名称
            // Only the exact value "1" gives the task label; any other value, null included, shows
            // the public course label.
            mTvIsTask.setText("1".equals(studyEntity.getIs_Task()) ? "任务课程" : "公共课程");          //课程类型
            mTvLastStudyTime.setText(studyEntity.getLast_Study_Time());   //上次学习时间
        }
    }
}
