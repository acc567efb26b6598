/*
 * Finds the three TextViews of the integral detail row by id in the source, casts them and assigns
 * them to the holder's fields; unbind sets the same fields back to null.
 */
package com.ralnotor.huashun.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;

public class IntergraDetailHolder$$ViewBinder<T extends com.ralnotor.huashun.holder.IntergraDetailHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the source, this fails with an error naming the field, so the
    // layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_integra, "field 'mTvIntegra'");
    target.mTvIntegra = finder.castView(view, R.id.tv_integra, "field 'mTvIntegra'");
    view = finder.findRequiredView(source, R.id.tv_creat_time, "field 'mTvCreatTime'");
    target.mTvCreatTime = finder.castView(view, R.id.tv_creat_time, "field 'mTvCreatTime'");
  }

  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.mTvIntegra = null;
    target.mTvCreatTime = null;
  }
}
