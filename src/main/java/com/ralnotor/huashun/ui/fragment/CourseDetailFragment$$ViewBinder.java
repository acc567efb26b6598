/*
 * Binds fifteen views from the course-detail layout to fields of a CourseDetailFragment and later
 * clears those fields. ButterKnife.bind calls bind with the inflated root as the source, and
 * ButterKnife.unbind calls unbind. Each field is looked up by resource id and then cast to the
 * field's declared type. The quoted field description is what ButterKnife reports when a required
 * view is missing or has the wrong type.
 */
package com.ralnotor.huashun.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.widgets.CircleImageView;
import com.ralnotor.huashun.widgets.NoScrollListView;

public class CourseDetailFragment$$ViewBinder<T extends CourseDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for each lookup; it only carries the found view from
    // findRequiredView to castView.
    View view;
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
    target.mTvCourseName = finder.castView(view, R.id.tv_course_name, "field 'mTvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_course_prise, "field 'mTvCoursePrise'");
    target.mTvCoursePrise = finder.castView(view, R.id.tv_course_prise, "field 'mTvCoursePrise'");
    view = finder.findRequiredView(source, R.id.tv_class_hour, "field 'mTvClassHour'");
    target.mTvClassHour = finder.castView(view, R.id.tv_class_hour, "field 'mTvClassHour'");
    view = finder.findRequiredView(source, R.id.tv_study_count, "field 'mTvStudyCount'");
    target.mTvStudyCount = finder.castView(view, R.id.tv_study_count, "field 'mTvStudyCount'");
    view = finder.findRequiredView(source, R.id.tv_course_introduce, "field 'mTvCourseIntroduce'");
    target.mTvCourseIntroduce = finder.castView(view, R.id.tv_course_introduce, "field 'mTvCourseIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_reward_points, "field 'mTvRewardPoints'");
    target.mTvRewardPoints = finder.castView(view, R.id.tv_reward_points, "field 'mTvRewardPoints'");
    view = finder.findRequiredView(source, R.id.iv_image_advertise, "field 'mIvImageAdvertise'");
    target.mIvImageAdvertise = finder.castView(view, R.id.iv_image_advertise, "field 'mIvImageAdvertise'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_userName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.ra_bar, "field 'mRaBar'");
    target.mRaBar = finder.castView(view, R.id.ra_bar, "field 'mRaBar'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    view = finder.findRequiredView(source, R.id.tv_jindu, "field 'mTvJindu'");
    target.mTvJindu = finder.castView(view, R.id.tv_jindu, "field 'mTvJindu'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.lv_comments, "field 'mLvComments'");
    target.mLvComments = finder.castView(view, R.id.lv_comments, "field 'mLvComments'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'mLlComment'");
    target.mLlComment = finder.castView(view, R.id.ll_comment, "field 'mLlComment'");
    view = finder.findRequiredView(source, R.id.tv_no_comment, "field 'mTvNoComment'");
    target.mTvNoComment = finder.castView(view, R.id.tv_no_comment, "field 'mTvNoComment'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCourseName = null;
    target.mTvCoursePrise = null;
    target.mTvClassHour = null;
    target.mTvStudyCount = null;
    target.mTvCourseIntroduce = null;
    target.mTvRewardPoints = null;
    target.mIvImageAdvertise = null;
    target.mTvUserName = null;
    target.mRaBar = null;
    target.mTvContent = null;
    target.mTvJindu = null;
    target.mTvTime = null;
    target.mLvComments = null;
    target.mLlComment = null;
    target.mTvNoComment = null;
  }
}
