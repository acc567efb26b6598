/*
 * Binds the views of a recommended-course row to the fields of a RecommendCourseHodler, and clears
 * them again. bind looks up each view in the source by its resource id and casts it to the type of
 * the matching field. unbind sets the same five fields back to null, so the holder no longer keeps
 * the views.
 */
package com.ralnotor.huashun.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;

public class RecommendCourseHodler$$ViewBinder<T extends RecommendCourseHodler> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a missing id stops binding here. ButterKnife then raises an
    // error whose message names the field.
    view = finder.findRequiredView(source, R.id.iv_hotcourse_ima, "field 'mIvHotcourseIma'");
    target.mIvHotcourseIma = finder.castView(view, R.id.iv_hotcourse_ima, "field 'mIvHotcourseIma'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'mTvCourseTitle'");
    target.mTvCourseTitle = finder.castView(view, R.id.tv_course_title, "field 'mTvCourseTitle'");
    view = finder.findRequiredView(source, R.id.tv_course_introduce, "field 'mTvCourseIntroduce'");
    target.mTvCourseIntroduce = finder.castView(view, R.id.tv_course_introduce, "field 'mTvCourseIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_course_price, "field 'mTvCoursePrice'");
    target.mTvCoursePrice = finder.castView(view, R.id.tv_course_price, "field 'mTvCoursePrice'");
    view = finder.findRequiredView(source, R.id.tv_study_count, "field 'mTvStudyCount'");
    target.mTvStudyCount = finder.castView(view, R.id.tv_study_count, "field 'mTvStudyCount'");
  }

  @Override
  public void unbind(T target) {
    target.mIvHotcourseIma = null;
    target.mTvCourseTitle = null;
    target.mTvCourseIntroduce = null;
    target.mTvCoursePrice = null;
    target.mTvStudyCount = null;
  }
}
