/*
 * Binds the six views of a SearchCourseHodler row by resource id and casts each one to its field's
 * declared type. These are the course image, the name, teacher and join-count labels, mIvMianFei,
 * and the row layout. unbind sets the same six fields back to null.
 */
package com.ralnotor.huashun.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;

public class SearchCourseHodler$$ViewBinder<T extends SearchCourseHodler> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run in field order and each one is required. The first missing id stops binding with
    // a message that names the field.
    view = finder.findRequiredView(source, R.id.iv_course_image, "field 'mIvCourseImage'");
    target.mIvCourseImage = finder.castView(view, R.id.iv_course_image, "field 'mIvCourseImage'");
    view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
    target.mTvCourseName = finder.castView(view, R.id.tv_course_name, "field 'mTvCourseName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'");
    target.mTvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_join_count, "field 'mTvJoinCount'");
    target.mTvJoinCount = finder.castView(view, R.id.tv_join_count, "field 'mTvJoinCount'");
    view = finder.findRequiredView(source, R.id.iv_mian_fei, "field 'mIvMianFei'");
    target.mIvMianFei = finder.castView(view, R.id.iv_mian_fei, "field 'mIvMianFei'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
    target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
  }

  @Override
  public void unbind(T target) {
    target.mIvCourseImage = null;
    target.mTvCourseName = null;
    target.mTvTeacherName = null;
    target.mTvJoinCount = null;
    target.mIvMianFei = null;
    target.mLlItem = null;
  }
}
