/*
 * Connects the seven @Bind fields of OrderChangePhoneActivity to their views and wires the submit
 * button to the activity's onViewClicked. Only bt_submit gets a click listener; the other views
 * are just looked up and cast, and unbind clears all seven fields.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import com.ralnotor.huashun.R;

public class OrderChangePhoneActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.OrderChangePhoneActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description if an id is missing, and castView converts
   * each view to the field's type. For example, tv_company_name is cast to an EditText because
   * that is the field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nb_order, "field 'mNbOrder'");
    target.mNbOrder = finder.castView(view, R.id.nb_order, "field 'mNbOrder'");
    view = finder.findRequiredView(source, R.id.et_iob_number, "field 'mEtIobNumber'");
    target.mEtIobNumber = finder.castView(view, R.id.et_iob_number, "field 'mEtIobNumber'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'mEtName'");
    target.mEtName = finder.castView(view, R.id.et_name, "field 'mEtName'");
    view = finder.findRequiredView(source, R.id.et_old_phone, "field 'mEtOldPhone'");
    target.mEtOldPhone = finder.castView(view, R.id.et_old_phone, "field 'mEtOldPhone'");
    view = finder.findRequiredView(source, R.id.et_new_phone, "field 'mEtNewPhone'");
    target.mEtNewPhone = finder.castView(view, R.id.et_new_phone, "field 'mEtNewPhone'");
    view = finder.findRequiredView(source, R.id.bt_submit, "field 'mBtSubmit' and method 'onViewClicked'");
    target.mBtSubmit = finder.castView(view, R.id.bt_submit, "field 'mBtSubmit'");
    // The listener is placed on the found view itself. DebouncingOnClickListener drops a click
    // that comes right after another one, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onViewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'");
  }

  /**
   * Clears every field filled in bind. A field added there must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.mNbOrder = null;
    target.mEtIobNumber = null;
    target.mEtName = null;
    target.mEtOldPhone = null;
    target.mEtNewPhone = null;
    target.mBtSubmit = null;
    target.mTvCompanyName = null;
  }
}
