/*
 * Binds the five views of ClassRecordingActivity for ButterKnife: bind looks each one up by its
 * layout id in source and casts it into the matching activity field, and unbind sets the same
 * fields back to null.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.ui.utils.NavigationBar;
import com.ralnotor.huashun.widgets.DrawingBoardView;
import com.ralnotor.huashun.widgets.SatelliteMenu;
import com.github.barteksc.pdfviewer.PDFView;

public class ClassRecordingActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.ClassRecordingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the target field, so that ButterKnife's error message for a missing
    // required view says which field it belongs to.
    view = finder.findRequiredView(source, R.id.pdfView, "field 'mPdfView'");
    target.mPdfView = finder.castView(view, R.id.pdfView, "field 'mPdfView'");
    view = finder.findRequiredView(source, R.id.text, "field 'mText'");
    target.mText = finder.castView(view, R.id.text, "field 'mText'");
    view = finder.findRequiredView(source, R.id.nb_class_record_title, "field 'mNbClassRecordTitle'");
    target.mNbClassRecordTitle = finder.castView(view, R.id.nb_class_record_title, "field 'mNbClassRecordTitle'");
    view = finder.findRequiredView(source, R.id.draw_view, "field 'mDrawView'");
    target.mDrawView = finder.castView(view, R.id.draw_view, "field 'mDrawView'");
    view = finder.findRequiredView(source, R.id.state_menu, "field 'mSatelliteMenu'");
    target.mSatelliteMenu = finder.castView(view, R.id.state_menu, "field 'mSatelliteMenu'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbinding stops the activity from holding onto views of a layout
    // that is gone.
    target.mPdfView = null;
    target.mText = null;
    target.mNbClassRecordTitle = null;
    target.mDrawView = null;
    target.mSatelliteMenu = null;
  }
}
