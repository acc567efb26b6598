/*
 * Binds the seven views of a RecordManageHolder row by resource id and casts each one to its
 * field's type. These are the name and time labels, the edit, delete, cover and share images, and
 * the row layout. unbind sets all seven back to null, so the holder stops referencing the row's
 * views.
 */
package com.ralnotor.huashun.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;

public class RecordManageHolder$$ViewBinder<T extends RecordManageHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required. A missing id aborts binding with a message naming the field, and
    // the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit'");
    target.mIvEdit = finder.castView(view, R.id.iv_edit, "field 'mIvEdit'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
    target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'mIvCover'");
    target.mIvCover = finder.castView(view, R.id.iv_cover, "field 'mIvCover'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
    target.mTvTime = null;
    target.mIvEdit = null;
    target.mIvDelete = null;
    target.mLlItem = null;
    target.mIvCover = null;
    target.mIvShare = null;
  }
}
