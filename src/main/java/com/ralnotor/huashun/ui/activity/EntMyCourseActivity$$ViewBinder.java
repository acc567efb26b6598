/*
 * Binds the views of EntMyCourseActivity's layout into its fields and routes clicks on five of
 * them to its single onViewClicked handler. bind looks up each id in the source, casts the view to
 * the field's type and stores it on the target, and unbind later clears the same ten fields. bind
 * must run after the layout is inflated, because every lookup is required.
 */
package com.ralnotor.huashun.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;

public class EntMyCourseActivity$$ViewBinder<T extends EntMyCourseActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description when its id is absent from the
   * source, so a layout missing any of these ten ids stops binding at that id. The text names the
   * field, and the handler where there is one, so that error shows what was expected.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nb_mycourse, "field 'mNbMycourse'");
    target.mNbMycourse = finder.castView(view, R.id.nb_mycourse, "field 'mNbMycourse'");
    view = finder.findRequiredView(source, R.id.vp, "field 'mVp'");
    target.mVp = finder.castView(view, R.id.vp, "field 'mVp'");
    view = finder.findRequiredView(source, R.id.tv_download_manager, "field 'mTvDownloadManager' and method 'onViewClicked'");
    target.mTvDownloadManager = finder.castView(view, R.id.tv_download_manager, "field 'mTvDownloadManager'");
    // The download, stay-study, stay-exam, filter and all-course views each get a debounced
    // listener that forwards to the same onViewClicked, which tells them apart by view id.
    // Debouncing drops further clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stay_study, "field 'mTvStayStudy' and method 'onViewClicked'");
    target.mTvStayStudy = finder.castView(view, R.id.tv_stay_study, "field 'mTvStayStudy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stay_exam, "field 'mTvStayExam' and method 'onViewClicked'");
    target.mTvStayExam = finder.castView(view, R.id.tv_stay_exam, "field 'mTvStayExam'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_filtrate, "field 'mTvFiltrate' and method 'onViewClicked'");
    target.mTvFiltrate = finder.castView(view, R.id.tv_filtrate, "field 'mTvFiltrate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.find_ll, "field 'mFindLl'");
    target.mFindLl = finder.castView(view, R.id.find_ll, "field 'mFindLl'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
    target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    view = finder.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    // The mask needs no castView because its field is declared as a plain View.
    target.mMaskView = view;
    view = finder.findRequiredView(source, R.id.tv_all_course, "field 'mTvAllCourse' and method 'onViewClicked'");
    target.mTvAllCourse = finder.castView(view, R.id.tv_all_course, "field 'mTvAllCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Nulls every bound field so the target no longer holds its views. The click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mNbMycourse = null;
    target.mVp = null;
    target.mTvDownloadManager = null;
    target.mTvStayStudy = null;
    target.mTvStayExam = null;
    target.mTvFiltrate = null;
    target.mFindLl = null;
    target.mLlItem = null;
    target.mMaskView = null;
    target.mTvAllCourse = null;
  }
}
