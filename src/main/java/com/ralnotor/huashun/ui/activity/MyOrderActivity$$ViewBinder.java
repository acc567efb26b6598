/*
 * Connects MyOrderActivity's view fields to its layout and sends the five tab clicks to
 * onViewClicked. bind looks up each required view by id, casts it into the matching field and, for
 * the tab views, attaches a click listener. unbind sets every field back to null, which is why the
 * activity's request callbacks check mExOrderList before using it.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;

public class MyOrderActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the layout; the text names the field for
    // that failure message.
    view = finder.findRequiredView(source, R.id.nb_my_order, "field 'mNbMyOrder'");
    target.mNbMyOrder = finder.castView(view, R.id.nb_my_order, "field 'mNbMyOrder'");
    view = finder.findRequiredView(source, R.id.tv_all_order, "field 'mTvAllOrder' and method 'onViewClicked'");
    target.mTvAllOrder = finder.castView(view, R.id.tv_all_order, "field 'mTvAllOrder'");
    // The debouncing listener drops a click that arrives while a previous one is still being
    // handled, so a double tap on a tab triggers only one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_stay_pay_order, "field 'mTvStayPayOrder' and method 'onViewClicked'");
    target.mTvStayPayOrder = finder.castView(view, R.id.tv_stay_pay_order, "field 'mTvStayPayOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_success_order, "field 'mTvSuccessOrder' and method 'onViewClicked'");
    target.mTvSuccessOrder = finder.castView(view, R.id.tv_success_order, "field 'mTvSuccessOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_fail_order, "field 'mTvFailOrder' and method 'onViewClicked'");
    target.mTvFailOrder = finder.castView(view, R.id.tv_fail_order, "field 'mTvFailOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_colse, "field 'mTvOrderColse' and method 'onViewClicked'");
    target.mTvOrderColse = finder.castView(view, R.id.tv_order_colse, "field 'mTvOrderColse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_tab, "field 'mRlTab'");
    target.mRlTab = finder.castView(view, R.id.rl_tab, "field 'mRlTab'");
    view = finder.findRequiredView(source, R.id.ex_order_list, "field 'mExOrderList'");
    target.mExOrderList = finder.castView(view, R.id.ex_order_list, "field 'mExOrderList'");
  }

  /**
   * Leaves the listeners on the views and only drops the activity's references, so the fields must
   * not be used after this runs.
   */
  @Override public void unbind(T target) {
    target.mNbMyOrder = null;
    target.mTvAllOrder = null;
    target.mTvStayPayOrder = null;
    target.mTvSuccessOrder = null;
    target.mTvFailOrder = null;
    target.mTvOrderColse = null;
    target.mRlTab = null;
    target.mExOrderList = null;
  }
}
