/*
 * Fills the activity's mPlayer field with the view whose id is gsy, cast to the player type, and
 * sets the field back to null on unbind.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.shuyu.gsyvideoplayer.video.CustomGSYVideoPlayer;

public class CourseVedioPlayActivity$$ViewBinder<T extends CourseVedioPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when the layout has
    // no view with this id.
    view = finder.findRequiredView(source, R.id.gsy, "field 'mPlayer'");
    target.mPlayer = finder.castView(view, R.id.gsy, "field 'mPlayer'");
  }

  @Override
  public void unbind(T target) {
    target.mPlayer = null;
  }
}
