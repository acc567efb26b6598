/*
 * Binds the navigation bar and the category GridView of the course-category screen by resource id,
 * throwing with the field name if either is missing. unbind sets both fields back to null.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;

public class EntCourseCategoryActivity$$ViewBinder<T extends EntCourseCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nb_title, "field 'mNbTitle'");
    target.mNbTitle = finder.castView(view, R.id.nb_title, "field 'mNbTitle'");
    view = finder.findRequiredView(source, R.id.gv_course_category, "field 'mGvCourseCategory'");
    target.mGvCourseCategory = finder.castView(view, R.id.gv_course_category, "field 'mGvCourseCategory'");
  }

  /**
   * Only clears the two fields. Any adapter or listener set on the views is left in place.
   */
  @Override public void unbind(T target) {
    target.mNbTitle = null;
    target.mGvCourseCategory = null;
  }
}
