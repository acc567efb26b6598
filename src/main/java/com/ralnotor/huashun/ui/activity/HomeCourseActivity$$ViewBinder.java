/*
 * ButterKnife binder that fills the activity's navigation bar and recycler view fields from the
 * inflated layout, and nulls them on unbind.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class HomeCourseActivity$$ViewBinder<T extends HomeCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing, so both views must exist in the layout passed
    // as source; castView then converts each view to its field's type.
    view = finder.findRequiredView(source, R.id.NavigationBar, "field 'mNavigationBar'");
    target.mNavigationBar = finder.castView(view, R.id.NavigationBar, "field 'mNavigationBar'");
    view = finder.findRequiredView(source, R.id.xrcv, "field 'mXrcv'");
    target.mXrcv = finder.castView(view, R.id.xrcv, "field 'mXrcv'");
  }

  @Override
  public void unbind(T target) {
    target.mNavigationBar = null;
    target.mXrcv = null;
  }
}
