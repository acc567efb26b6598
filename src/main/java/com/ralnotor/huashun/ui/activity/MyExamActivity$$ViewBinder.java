/*
 * Connects the activity's navigation bar and expandable exam list to their layout views. bind
 * looks up each view by id in the source and casts it into the target's field. unbind clears both
 * fields so the activity stops holding the views.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;

public class MyExamActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.MyExamActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, naming the field in its message.
    view = finder.findRequiredView(source, R.id.nb_title, "field 'mNbTitle'");
    target.mNbTitle = finder.castView(view, R.id.nb_title, "field 'mNbTitle'");
    view = finder.findRequiredView(source, R.id.elv_myexam, "field 'mElvMyexam'");
    target.mElvMyexam = finder.castView(view, R.id.elv_myexam, "field 'mElvMyexam'");
  }

  @Override
  public void unbind(T target) {
    target.mNbTitle = null;
    target.mElvMyexam = null;
  }
}
