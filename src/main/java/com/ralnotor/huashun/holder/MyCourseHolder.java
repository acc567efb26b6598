/*
 * Renders one enrolled course in a list and turns taps into CourseClickEvents on the default
 * EventBus. onBind fills the row from an EntCourseInfo and stores the course id, progress and
 * paper id in fields. onViewClicked, reached through the bound click listeners, reads those
 * fields, so it reflects whichever item was bound last. Progress decides the layout: not started
 * shows a start prompt, complete shows the exam area, and anything else shows the percentage
 * learned.
 */
package com.ralnotor.huashun.holder;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.EntCourseInfo;
import com.ralnotor.huashun.modle.event.CourseClickEvent;
import com.ralnotor.huashun.ui.utils.DisplayUtil;
import com.ralnotor.huashun.ui.utils.FrescoUtils;
import com.ralnotor.huashun.widgets.HotLabelImageView;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

public class MyCourseHolder extends RecyclerBaseHolder {
    @Bind(R.id.SimpleDraweeView)
    SimpleDraweeView mSimpleDraweeView;
    @Bind(R.id.tv_enterprise_course_item_title)
    TextView mTvEnterpriseCourseItemTitle;
    @Bind(R.id.tv_enterprise_course_item_introduce)
    TextView mTvEnterpriseCourseItemIntroduce;
    @Bind(R.id.tv_enterprise_course_item_lecturer)
    TextView mTvEnterpriseCourseItemLecturer;
    @Bind(R.id.tv_enterprise_course_item_time)
    TextView mTvEnterpriseCourseItemTime;
    @Bind(R.id.tv_enterprise_course_item_progress)
    TextView mTvEnterpriseCourseItemProgress;
    @Bind(R.id.ll_item)
    LinearLayout mLlItem;
    @Bind(R.id.tv_enterprise_course_item_finish)
    TextView mTvEnterpriseCourseItemFinish;
    @Bind(R.id.ll_exam)
    AutoLinearLayout mLlExam;
    @Bind(R.id.lable_new)
    HotLabelImageView lableNew;

    /**
     * Set by onBind and read by onViewClicked; the paper id also decides whether the exam button
     * is enabled.
     */
    private String mCourseId;
    private String mProcess;
    private String mPaperid;
    public final static int ID = R.layout.item_ent_mycourse;
    /**
     * Fetched lazily on the first click.
     */
    private EventBus mEventBus;


    public MyCourseHolder(Context mContext, View itemView) {
        super(mContext, itemView);
    }


    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
    }


    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        EntCourseInfo courseInfo = (EntCourseInfo) model;
        if (null != courseInfo) {
            // INVISIBLE rather than GONE keeps the label's space, so the row layout does not shift
            // between new and older courses.
            lableNew.setVisibility("1".equals(courseInfo.getIs_new()) ? View.VISIBLE : View.INVISIBLE);
            mCourseId = courseInfo.getCourseId();
            mProcess = courseInfo.getProcess();
            mPaperid = courseInfo.getPaperid();
            String course_url = courseInfo.getCourseImage();//课程海报
            // A null image URL shows the default course drawable instead of keeping a recycled
            // row's old image.
            if (course_url == null) {
                FrescoUtils.showRes(mSimpleDraweeView, R.drawable.all_course_head_default);
            } else {
                FrescoUtils.showUrl(mSimpleDraweeView, course_url);
            }
            mTvEnterpriseCourseItemTitle.setText(courseInfo.getCourseName());//课程名称
            mTvEnterpriseCourseItemTime.setText("结束时间 ："+courseInfo.getEnd_time());//结束时间
            // Written on every bind before the completed-with-paper branch may replace it with the
            // remaining exam count, so a recycled row never keeps an earlier count.
            mTvEnterpriseCourseItemLecturer.setText("讲师 ："+courseInfo.getTeacherName());//讲师名称
            // Reset to visible on each bind because the completed branch hides it.
            mTvEnterpriseCourseItemProgress.setVisibility(View.VISIBLE);
            mProcess = courseInfo.getProcess();
            // Strips the last three characters, so "45.00" becomes "45" and "100.00" becomes
            // "100". Values of three or fewer characters, such as "100", stay as they are. The
            // matches below depend on this trim.
            if (mProcess != null && mProcess.length() > 3) {
                mProcess = mProcess.substring(0, mProcess.length() - 3);
            }
            if ("0".equals(mProcess)) {//未开始
                mLlExam.setVisibility(View.GONE);
                mTvEnterpriseCourseItemProgress.setTextColor(context.getResources().getColor(R.color.color_marquee));
                mTvEnterpriseCourseItemProgress.setText("开始学习");
            } else if ("100".equals(mProcess)) {//完成100%

                mLlExam.setVisibility(View.VISIBLE);
                // A paper id that is null or "0" counts as no exam, and the button is shown as
                // unavailable and disabled. Otherwise the lecturer line shows getExamCount over
                // getTest_exam_times, for example 2/3.
                if (mPaperid != null && !"0".equals(mPaperid)) {
                    mTvEnterpriseCourseItemLecturer.setText("剩余次数 ："+courseInfo.getExamCount()+"/"+courseInfo.getTest_exam_times());
                    mTvEnterpriseCourseItemFinish.setText("去考试");
                    mTvEnterpriseCourseItemFinish.setTextColor(Color.parseColor("#ffffff"));
                    mTvEnterpriseCourseItemFinish.setEnabled(true);
                    mTvEnterpriseCourseItemFinish.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.enterprise_mycourse_shape_finish));
                } else {
                    mTvEnterpriseCourseItemFinish.setText("无试卷");
                    mTvEnterpriseCourseItemFinish.setTextColor(Color.parseColor("#000000"));
                    mTvEnterpriseCourseItemFinish.setEnabled(false);
                    mTvEnterpriseCourseItemFinish.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.enterprise_mycourse_shape_unfinish));
                }
                mTvEnterpriseCourseItemProgress.setVisibility(View.GONE);
            } else {
                mTvEnterpriseCourseItemProgress.setTextColor(context.getResources().getColor(R.color.title_color));
                mLlExam.setVisibility(View.GONE);
                mTvEnterpriseCourseItemProgress.setText("已学 ："+mProcess + "%");
            }

        }
    }

    @OnClick({R.id.ll_item, R.id.ll_exam})
    public void onViewClicked(View view) {
        if (mEventBus == null) {
            mEventBus = EventBus.getDefault();
        }
        switch (view.getId()) {
            case R.id.ll_item:
                // A row tap posts type "1" with the course id of the last bound item.
                mEventBus.post(new CourseClickEvent("1", mCourseId));
                break;
            case R.id.ll_exam:
                // An exam tap posts type "0" with the paper id only when a paper exists, matching
                // the enabled state set in onBind; otherwise nothing is posted.
                if (mPaperid != null && !"0".equals(mPaperid)) {
                    CourseClickEvent courseClickEvent = new CourseClickEvent();
                    courseClickEvent.setType("0");
                    courseClickEvent.setPaperid(mPaperid);
                    mEventBus.post(courseClickEvent);
                }
                break;
        }
    }

    @Override
    public AnimatorSet getAnimator(View animatedView) {
        AnimatorSet set = new AnimatorSet();

        // All three animators run together for 500 ms. The row rises from 80 dp below its place
        // while scaling from half size to full, and the overshoot interpolator with tension 0.5
        // carries it slightly past the end before it settles.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(animatedView, "translationY", new float[]{DisplayUtil.dp2px(context, 80), 0});
        translationY.setDuration(500);
        translationY.setInterpolator(new OvershootInterpolator(.5f));

        Animator scaleX = ObjectAnimator.ofFloat(animatedView, "scaleX", new float[]{0.5f, 1f});
        scaleX.setDuration(500);
        scaleX.setInterpolator(new OvershootInterpolator(.5f));

        Animator scaleY = ObjectAnimator.ofFloat(animatedView, "scaleY", new float[]{0.5f, 1f});
        scaleY.setDuration(500);
        scaleY.setInterpolator(new OvershootInterpolator(.5f));
        set.playTogether(translationY,scaleX,scaleY);
        return set;
    }
}
