/*
 * Binds the four views of a recent-study item to a RecentStudyHodler's fields by resource id and
 * clears them on unbind. Each lookup uses findRequiredView and castView, so a missing id or a view
 * of another type fails during bind with the quoted field description.
 */
package com.ralnotor.huashun.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;

public class RecentStudyHodler$$ViewBinder<T extends RecentStudyHodler> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.SimpleDraweeView, "field 'mSimpleDraweeView'");
    target.mSimpleDraweeView = finder.castView(view, R.id.SimpleDraweeView, "field 'mSimpleDraweeView'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field 'mTvCourseTitle'");
    target.mTvCourseTitle = finder.castView(view, R.id.tv_course_title, "field 'mTvCourseTitle'");
    view = finder.findRequiredView(source, R.id.tv_is_task, "field 'mTvIsTask'");
    target.mTvIsTask = finder.castView(view, R.id.tv_is_task, "field 'mTvIsTask'");
    view = finder.findRequiredView(source, R.id.tv_last_study_time, "field 'mTvLastStudyTime'");
    target.mTvLastStudyTime = finder.castView(view, R.id.tv_last_study_time, "field 'mTvLastStudyTime'");
  }

  @Override
  public void unbind(T target) {
    // Nulls the same four fields that bind assigned, dropping the holder's references to the
    // views.
    target.mSimpleDraweeView = null;
    target.mTvCourseTitle = null;
    target.mTvIsTask = null;
    target.mTvLastStudyTime = null;
  }
}
