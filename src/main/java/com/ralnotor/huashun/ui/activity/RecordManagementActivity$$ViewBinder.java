/*
 * Binds the navigation bar, the start-record view and the recycler of RecordManagementActivity by
 * id, failing if any of them is missing from the layout. It also routes clicks on the start-record
 * view to onViewClicked, and unbind clears all three fields.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

public class RecordManagementActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.RecordManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nb_record_manage, "field 'mNbRecordManage'");
    target.mNbRecordManage = finder.castView(view, R.id.nb_record_manage, "field 'mNbRecordManage'");
    view = finder.findRequiredView(source, R.id.tv_start_record, "field 'mTvStartRecord' and method 'onViewClicked'");
    target.mTvStartRecord = finder.castView(view, R.id.tv_start_record, "field 'mTvStartRecord'");
    // The debouncing listener drops rapid repeat taps, so several quick taps open only one action
    // sheet.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rcv_record_manager, "field 'mRcvRecordManager'");
    target.mRcvRecordManager = finder.castView(view, R.id.rcv_record_manager, "field 'mRcvRecordManager'");
  }

  /**
   * Clearing the fields lets the destroyed views be released; the activity must not touch them
   * after this call.
   */
  @Override public void unbind(T target) {
    target.mNbRecordManage = null;
    target.mTvStartRecord = null;
    target.mRcvRecordManager = null;
  }
}
