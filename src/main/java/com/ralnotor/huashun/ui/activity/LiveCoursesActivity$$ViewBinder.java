/*
 * Finds the title bar and the course list in the source by resource id, casts each one and stores
 * it in the activity's field; unbind sets both fields back to null.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class LiveCoursesActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.LiveCoursesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed along as the description to report if the id is not found or
    // the view cannot be cast.
    view = finder.findRequiredView(source, R.id.nb_title, "field 'mNbTitle'");
    target.mNbTitle = finder.castView(view, R.id.nb_title, "field 'mNbTitle'");
    view = finder.findRequiredView(source, R.id.rv_live_course, "field 'mRvLiveCourse'");
    target.mRvLiveCourse = finder.castView(view, R.id.rv_live_course, "field 'mRvLiveCourse'");
  }

  @Override
  public void unbind(T target) {
    target.mNbTitle = null;
    target.mRvLiveCourse = null;
  }
}
