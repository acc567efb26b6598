/*
 * Shows one enterprise course row in a recycler list and turns taps on it into EventBus events.
 * createView binds the row's views and scales them for the screen. onBind copies the course id,
 * progress, paper id and exam-pass flag from an EntCourseInfo into fields and picks texts and
 * backgrounds by whether progress is "100". onViewClicked reads those same fields later, so a tap
 * always acts on the item bound most recently. getAnimator supplies the row's entrance animation.
 */
package com.ralnotor.huashun.holder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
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
import com.ralnotor.huashun.ui.utils.ToastUtil;
import com.ralnotor.huashun.widgets.HotLabelImageView;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

public class AllCourseHolder extends RecyclerBaseHolder {
    /**
     * Layout resource that this holder's views come from.
     */
    public static final int ID = R.layout.item_ent_allcourse;

    @Bind(R.id.lable_new)
    HotLabelImageView lableNew;
    @Bind(R.id.all_course_ima)
    SimpleDraweeView mSimpleDraweeView;
    @Bind(R.id.tv_enterprise_course_item_title)
    TextView mTvEnterpriseCourseItemTitle;
    @Bind(R.id.tv_enterprise_course_item_lecturer)
    TextView mTvEnterpriseCourseItemLecturer;
    @Bind(R.id.tv_enterprise_course_item_time)
    TextView mTvEnterpriseCourseItemTime;
    @Bind(R.id.tv_enterprise_course_item_finish)
    TextView mTvEnterpriseCourseItemFinish;
    @Bind(R.id.tv_enterprise_course_item_exam)
    TextView mTvEnterpriseCourseItemExam;
    @Bind(R.id.ll_exam)
    LinearLayout mLlExam;
    @Bind(R.id.ll_item)
    LinearLayout mLlItem;
    /**
     * The next four fields are cached by onBind so the click handler can act without the model;
     * they stay null until the first non-null bind.
     */
    private String mCourseId;
    private EventBus mEventBus;
    private String mProcess;
    private String mPaperid;
    private String mExam_pass;


    public AllCourseHolder(Context context, View v) {
        super(context, v);
    }

    @Override
    public void createView(View v) {
        // Binding has to happen here, before onBind, because onBind writes straight to the bound
        // fields.
        ButterKnife.bind(this, v);
        AutoUtils.autoSize(v);

    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        // A model of any other type throws ClassCastException here; a null model skips every
        // update, so the views keep the previous item's content.
        final EntCourseInfo courseInfo = (EntCourseInfo) model;

        if (courseInfo != null) {
            // Only the exact string "1" shows the new label; INVISIBLE keeps its space so the
            // layout does not shift between rows.
            if ("1".equals(courseInfo.getIs_new())) {
                lableNew.setVisibility(View.VISIBLE);
            } else {
                lableNew.setVisibility(View.INVISIBLE);
            }
            mCourseId = courseInfo.getCourseId();
            mProcess = courseInfo.getProcess();
            mPaperid = courseInfo.getPaperid();
            mExam_pass = courseInfo.getExam_pass();
            String course_url = courseInfo.getCourseImage();
            // Only null falls back to the default drawable; an empty URL still goes to showUrl.
            if (course_url == null) {
                FrescoUtils.showRes(mSimpleDraweeView, R.drawable.all_course_head_default);
            } else {
                FrescoUtils.showUrl(mSimpleDraweeView, course_url);
            }

            mTvEnterpriseCourseItemTitle.setText(courseInfo.getCourseName()); //课程标题
            mTvEnterpriseCourseItemLecturer.setText("讲师 ："+ courseInfo.getTeacherName());//课程讲师
            mTvEnterpriseCourseItemTime.setText("结束时间 ："+ courseInfo.getEnd_time());//结束时间
            mProcess = courseInfo.getProcess();
            // Progress counts as finished only when it is exactly "100"; "99" or "100.0" take the
            // unfinished branch.
            if ("100".equals(mProcess)) {
                // A paper id that is present and not "0" replaces the lecturer line with the
                // remaining attempts, for example examCount 2 and test_exam_times 3 gives "剩余次数
                // ：2/3".
                if (mPaperid != null && !"0".equals(mPaperid)) {
                    mTvEnterpriseCourseItemLecturer.setText("剩余次数 ："+ courseInfo.getExamCount() +"/"+ courseInfo.getTest_exam_times());

                }

                mTvEnterpriseCourseItemFinish.setText("已学完");
                mTvEnterpriseCourseItemFinish.setBackground(context.getResources().getDrawable(R.drawable.enterprise_mycourse_shape_finish));
                // A passed exam ("1") wins over the paper check, so a passed course shows 已通过 even
                // with no paper.
                if ("1".equals(this.mExam_pass)) {
                    mTvEnterpriseCourseItemExam.setText("已通过");
                } else {
                    if (mPaperid != null && !"0".equals(mPaperid)) {
                        mTvEnterpriseCourseItemExam.setText("去考试");
                        // The button is enabled only on this path; onBind never disables it, so it
                        // keeps whatever state earlier binds left.
                        mTvEnterpriseCourseItemExam.setEnabled(true);
                    } else {
                        mTvEnterpriseCourseItemExam.setText("无试卷");
                    }
                }
                // White text on the finished shape is set for all three exam labels in this
                // branch.
                mTvEnterpriseCourseItemExam.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.enterprise_mycourse_shape_finish));
                mTvEnterpriseCourseItemExam.setTextColor(0xFFFFFFFF);
            } else {
                mTvEnterpriseCourseItemFinish.setText("未学完");
                mTvEnterpriseCourseItemFinish.setBackground(context.getResources().getDrawable(R.drawable.enterprise_allcourse_shape_finish));
                mTvEnterpriseCourseItemExam.setText("待考试");
                mTvEnterpriseCourseItemExam.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.enterprise_mycourse_shape_unfinish));
                mTvEnterpriseCourseItemExam.setTextColor(0xFF888888);

            }

        }
    }

    /**
     * The finish label is listed here but has no case in the switch, so tapping it does nothing.
     */
    @OnClick({R.id.tv_enterprise_course_item_finish, R.id.tv_enterprise_course_item_exam, R.id.ll_item})
    public void onViewClicked(View view) {
        mEventBus = EventBus.getDefault();
        switch (view.getId()) {
            // A row tap posts type "1" with the cached course id.
            case R.id.ll_item:
                mEventBus.post(new CourseClickEvent("1", mCourseId));
                break;
            case R.id.tv_enterprise_course_item_exam:
                // An exam tap first requires progress "100", then a real paper id, and shows a
                // toast when either is missing.
                if (!"100".equals(mProcess)) {
                    ToastUtil.getInstant().show("请先完成课程学习！");
                } else {
                    if (mPaperid == null || "0".equals(mPaperid)) {
                        ToastUtil.getInstant().show("暂无考试试卷，请耐心等待!");
                    } else {
                        // The exam event carries type "0" and the paper id only; its course id is
                        // left unset.
                        CourseClickEvent courseClickEvent = new CourseClickEvent();
                        courseClickEvent.setType("0");
                        courseClickEvent.setPaperid(mPaperid);
                        mEventBus.post(courseClickEvent);
                    }
                }
                break;
        }
    }
    /**
     * The row slides up from 80dp below while growing from half size, and all three run together
     * for 500ms with a mild overshoot (tension 0.5) that settles on the final position and scale.
     */
    @Override
    public AnimatorSet getAnimator(View itemView) {

        AnimatorSet set = new AnimatorSet();//组合动画

        ObjectAnimator translationY = ObjectAnimator.ofFloat(itemView,
                "translationY", new float[]{DisplayUtil.dp2px(context,80), 0});
        translationY.setDuration(500);
        translationY.setInterpolator(new OvershootInterpolator(.5f));


        ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemView,
                "scaleX", new float[]{.5f, 1});
        scaleX.setDuration(500);
        scaleX.setInterpolator(new OvershootInterpolator(.5f));

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemView,
                "scaleY", new float[]{.5f, 1});
        scaleY.setDuration(500);
        scaleY.setInterpolator(new OvershootInterpolator(.5f));

        set.playTogether( translationY ,scaleX,scaleY);
        return set;
    }

}
