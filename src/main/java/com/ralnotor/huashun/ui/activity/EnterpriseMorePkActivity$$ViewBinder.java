/*
 * Binds the four views that EnterpriseMorePkActivity marks with @Bind, looking each one up by id
 * in the given source and storing it in the matching field.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.widgets.MultiLineChooseLayout;

public class EnterpriseMorePkActivity$$ViewBinder<T extends EnterpriseMorePkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so binding fails if the layout lacks any of the four ids; the quoted
   * field text is used only in that failure message. The divider is stored as a plain View and
   * needs no cast.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nb_title, "field 'mNbTitle'");
    target.mNbTitle = finder.castView(view, R.id.nb_title, "field 'mNbTitle'");
    view = finder.findRequiredView(source, R.id.multiChoose, "field 'mMultiChoose'");
    target.mMultiChoose = finder.castView(view, R.id.multiChoose, "field 'mMultiChoose'");
    view = finder.findRequiredView(source, R.id.multiChoose_personal, "field 'mMultiChoosePersonal'");
    target.mMultiChoosePersonal = finder.castView(view, R.id.multiChoose_personal, "field 'mMultiChoosePersonal'");
    view = finder.findRequiredView(source, R.id.divideline, "field 'mDivideline'");
    target.mDivideline = view;
  }

  /**
   * Clears the same four fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mNbTitle = null;
    target.mMultiChoose = null;
    target.mMultiChoosePersonal = null;
    target.mDivideline = null;
  }
}
