/*
 * Wires SearchActivity's six view fields to the inflated layout, and clears them again. bind looks
 * up each id in source through the Finder, casts the view to the field's type and stores it on
 * target. The cancel text view also gets a debounced click listener that forwards to
 * target.onViewClicked. unbind clears the same six fields so the activity stops holding the views.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.widgets.CustomEditText;
import com.ralnotor.huashun.widgets.MultiLineChooseLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required. The quoted description names the field, and for the cancel view
    // also the method, in the error ButterKnife raises when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.et_search_course, "field 'mEtSearchCourse'");
    target.mEtSearchCourse = finder.castView(view, R.id.et_search_course, "field 'mEtSearchCourse'");
    view = finder.findRequiredView(source, R.id.tv_search_title, "field 'mTvSearchTitle'");
    target.mTvSearchTitle = finder.castView(view, R.id.tv_search_title, "field 'mTvSearchTitle'");
    view = finder.findRequiredView(source, R.id.single_choose, "field 'mSingleChoose'");
    target.mSingleChoose = finder.castView(view, R.id.single_choose, "field 'mSingleChoose'");
    view = finder.findRequiredView(source, R.id.ll_recommend, "field 'mLlRecommend'");
    target.mLlRecommend = finder.castView(view, R.id.ll_recommend, "field 'mLlRecommend'");
    view = finder.findRequiredView(source, R.id.xrcv, "field 'mXrcv'");
    target.mXrcv = finder.castView(view, R.id.xrcv, "field 'mXrcv'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'mTvCancle' and method 'onViewClicked'");
    target.mTvCancle = finder.castView(view, R.id.tv_cancle, "field 'mTvCancle'");
    // DebouncingOnClickListener ignores clicks that arrive before the current one has been
    // dispatched, so a quick double tap on cancel calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEtSearchCourse = null;
    target.mTvSearchTitle = null;
    target.mSingleChoose = null;
    target.mLlRecommend = null;
    target.mXrcv = null;
    target.mTvCancle = null;
  }
}
