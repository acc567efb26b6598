/*
 * Generated ButterKnife binder that finds the navigation bar and the recycler view in the
 * activity's layout, assigns them to its fields, and clears both fields on unbind.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class IntegraDetailActivity$$ViewBinder<T extends IntegraDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted field name
    // appears in that error.
    view = finder.findRequiredView(source, R.id.nb_integra_detail, "field 'mNbIntegraDetail'");
    target.mNbIntegraDetail = finder.castView(view, R.id.nb_integra_detail, "field 'mNbIntegraDetail'");
    view = finder.findRequiredView(source, R.id.xrv, "field 'mXrv'");
    target.mXrv = finder.castView(view, R.id.xrv, "field 'mXrv'");
  }

  @Override
  public void unbind(T target) {
    target.mNbIntegraDetail = null;
    target.mXrv = null;
  }
}
