/*
 * Binds TeacherListActivity's navigation bar and recycler view. bind finds each required id in
 * source, casts the view and stores it on target, and unbind nulls both fields.
 */
package com.ralnotor.huashun.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;

public class TeacherListActivity$$ViewBinder<T extends TeacherListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nb_title, "field 'mNbTitle'");
    target.mNbTitle = finder.castView(view, R.id.nb_title, "field 'mNbTitle'");
    // The field mRecyclerView is bound to the xrcy id; if that id is missing, the error carries
    // this description.
    view = finder.findRequiredView(source, R.id.xrcy, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.xrcy, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mNbTitle = null;
    target.mRecyclerView = null;
  }
}
