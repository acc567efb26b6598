/*
 * Binds the single name TextView of a RecordDocumentHodler by its resource id, failing if that id
 * is missing. unbind clears the field so the holder drops the view.
 */
package com.ralnotor.huashun.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;

public class RecordDocumentHodler$$ViewBinder<T extends RecordDocumentHodler> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
  }
}
