/*
 * Connects the ten @Bind fields of MyRankActivity to the views in its layout, and clears them
 * again when unbinding. The views hold no click handlers: bind only fills fields, and
 * MyRankActivity registers its own listeners afterwards in initView. Each lookup goes through the
 * Finder, so the same code works whatever kind of source object holds the views.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import com.ralnotor.huashun.R;

public class MyRankActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.MyRankActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails with the quoted field name in its
   * message if the layout lacks that id. castView then converts the view to the field's declared
   * type, such as RadioButton, RankRingView or XRecyclerView. The fields are filled in order, so a
   * missing id stops the binding at that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'mLlBack'");
    target.mLlBack = finder.castView(view, R.id.ll_back, "field 'mLlBack'");
    view = finder.findRequiredView(source, R.id.guid1, "field 'mGuid1'");
    target.mGuid1 = finder.castView(view, R.id.guid1, "field 'mGuid1'");
    view = finder.findRequiredView(source, R.id.guid2, "field 'mGuid2'");
    target.mGuid2 = finder.castView(view, R.id.guid2, "field 'mGuid2'");
    view = finder.findRequiredView(source, R.id.guid3, "field 'mGuid3'");
    target.mGuid3 = finder.castView(view, R.id.guid3, "field 'mGuid3'");
    view = finder.findRequiredView(source, R.id.rb, "field 'mRb'");
    target.mRb = finder.castView(view, R.id.rb, "field 'mRb'");
    view = finder.findRequiredView(source, R.id.rr_study_rank, "field 'mRrStudyRank'");
    target.mRrStudyRank = finder.castView(view, R.id.rr_study_rank, "field 'mRrStudyRank'");
    view = finder.findRequiredView(source, R.id.ll_study_rank, "field 'mLlStudyRank'");
    target.mLlStudyRank = finder.castView(view, R.id.ll_study_rank, "field 'mLlStudyRank'");
    view = finder.findRequiredView(source, R.id.rr_study_time, "field 'mRrStudyTime'");
    target.mRrStudyTime = finder.castView(view, R.id.rr_study_time, "field 'mRrStudyTime'");
    view = finder.findRequiredView(source, R.id.ll_study_time, "field 'mLlStudyTime'");
    target.mLlStudyTime = finder.castView(view, R.id.ll_study_time, "field 'mLlStudyTime'");
    view = finder.findRequiredView(source, R.id.xrcv, "field 'mXrcv'");
    target.mXrcv = finder.castView(view, R.id.xrcv, "field 'mXrcv'");
  }

  /**
   * Sets every field filled in bind back to null so the activity no longer holds its views. A
   * field added to bind must also be added here.
   */
  @Override public void unbind(T target) {
    target.mLlBack = null;
    target.mGuid1 = null;
    target.mGuid2 = null;
    target.mGuid3 = null;
    target.mRb = null;
    target.mRrStudyRank = null;
    target.mLlStudyRank = null;
    target.mRrStudyTime = null;
    target.mLlStudyTime = null;
    target.mXrcv = null;
  }
}
