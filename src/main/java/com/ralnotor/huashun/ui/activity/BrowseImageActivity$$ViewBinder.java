/*
 * Binds the browse screen's two views into a BrowseImageActivity. bind looks up each required view
 * by id and stores the cast result in the matching target field. unbind clears both fields so the
 * activity no longer holds the views.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;

import uk.co.senab.photoview.PhotoView;

public class BrowseImageActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.BrowseImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'mImgHead'");
    target.mImgHead = finder.castView(view, R.id.img_head, "field 'mImgHead'");
    view = finder.findRequiredView(source, R.id.nb_brow_photo, "field 'mNbBrowPhoto'");
    target.mNbBrowPhoto = finder.castView(view, R.id.nb_brow_photo, "field 'mNbBrowPhoto'");
  }

  @Override public void unbind(T target) {
    target.mImgHead = null;
    target.mNbBrowPhoto = null;
  }
}
