/*
 * Connects the cart screen's views to a BuyCartActivity. bind finds each required view by id,
 * casts it into the matching target field and also attaches the pay button's click handler. unbind
 * sets every bound field back to null.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.widgets.EmptyRecyclerView;

public class BuyCartActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.BuyCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks that id. castView then
    // converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.nb_buy_cart, "field 'mNbBuyCart'");
    target.mNbBuyCart = finder.castView(view, R.id.nb_buy_cart, "field 'mNbBuyCart'");
    view = finder.findRequiredView(source, R.id.tv_chapter_count, "field 'mTvChapterCount'");
    target.mTvChapterCount = finder.castView(view, R.id.tv_chapter_count, "field 'mTvChapterCount'");
    view = finder.findRequiredView(source, R.id.rcv_buy_cart, "field 'mRcvBuyCart'");
    target.mRcvBuyCart = finder.castView(view, R.id.rcv_buy_cart, "field 'mRcvBuyCart'");
    view = finder.findRequiredView(source, R.id.cb_all_check, "field 'mCbAllCheck'");
    target.mCbAllCheck = finder.castView(view, R.id.cb_all_check, "field 'mCbAllCheck'");
    view = finder.findRequiredView(source, R.id.totle_prise, "field 'mTotlePrise'");
    target.mTotlePrise = finder.castView(view, R.id.totle_prise, "field 'mTotlePrise'");
    // The description names both the field and the handler method, because this one view feeds the
    // mTvPay field and the click binding.
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'mTvPay' and method 'onViewClicked'");
    target.mTvPay = finder.castView(view, R.id.tv_pay, "field 'mTvPay'");
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // run onViewClicked twice and open the payment screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_buttom, "field 'mLlButtom'");
    target.mLlButtom = finder.castView(view, R.id.ll_buttom, "field 'mLlButtom'");
    view = finder.findRequiredView(source, R.id.ll_container, "field 'mLlContainer'");
    target.mLlContainer = finder.castView(view, R.id.ll_container, "field 'mLlContainer'");
  }

  /**
   * Only the fields are reset here; after this call the activity's bound view fields are null.
   */
  @Override public void unbind(T target) {
    target.mNbBuyCart = null;
    target.mTvChapterCount = null;
    target.mRcvBuyCart = null;
    target.mCbAllCheck = null;
    target.mTotlePrise = null;
    target.mTvPay = null;
    target.mLlButtom = null;
    target.mLlContainer = null;
  }
}
