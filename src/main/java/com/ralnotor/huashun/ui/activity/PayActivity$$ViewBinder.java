/*
 * Connects the five @Bind fields of PayActivity to their views. The two method images and the pay
 * button share one click method, onViewClicked(View), which receives the clicked view and tells
 * the three apart by its id. mNbPay and tvPrice are only looked up and cast.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import com.ralnotor.huashun.R;

public class PayActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.PayActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nb_pay, "field 'mNbPay'");
    target.mNbPay = finder.castView(view, R.id.nb_pay, "field 'mNbPay'");
    // The description names both the field and the method, so the failure message for a missing
    // iv_zfb_pay covers both uses of the view.
    view = finder.findRequiredView(source, R.id.iv_zfb_pay, "field 'ivZfbPay' and method 'onViewClicked'");
    target.ivZfbPay = finder.castView(view, R.id.iv_zfb_pay, "field 'ivZfbPay'");
    // A separate debouncing listener is built for each view, but every one forwards the clicked
    // view to the same target method.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_wx_pay, "field 'ivWxPay' and method 'onViewClicked'");
    target.ivWxPay = finder.castView(view, R.id.iv_wx_pay, "field 'ivWxPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay' and method 'onViewClicked'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
  }

  /**
   * Clears every field filled in bind. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mNbPay = null;
    target.ivZfbPay = null;
    target.ivWxPay = null;
    target.mBtnPay = null;
    target.tvPrice = null;
  }
}
