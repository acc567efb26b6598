/*
 * Connects a PhotoViewerActivity to the views of its inflated layout. bind looks up each view by
 * resource id from the source, casts it to the field's type and stores it on the target. It also
 * wires the back button's click to the activity's onViewClicked. unbind nulls the same nine
 * fields, so bind must run after the layout is set and before the fields are used.
 */
package com.ralnotor.huashun.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.widgets.DrawingBoardView;
import com.ralnotor.huashun.widgets.SatelliteMenu;

public class PhotoViewerActivity$$ViewBinder<T extends PhotoViewerActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from the source, using the quoted text to
		// name the field in the error; castView then checks the found view against the field's
		// declared type.
		view = finder.findRequiredView(source, R.id.imgs_viewpager, "field 'mImgsViewpager'");
		target.mImgsViewpager = finder.castView(view, R.id.imgs_viewpager, "field 'mImgsViewpager'");
		view = finder.findRequiredView(source, R.id.img_browse_back, "field 'mImgBrowseBack' and method 'onViewClicked'");
		target.mImgBrowseBack = finder.castView(view, R.id.img_browse_back, "field 'mImgBrowseBack'");
		// The debouncing listener drops clicks that arrive in quick succession, so a rapid double
		// tap on the back image reaches onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View view) {

				target.onViewClicked();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_current, "field 'mTvCurrent'");
		target.mTvCurrent = finder.castView(view, R.id.tv_current, "field 'mTvCurrent'");
		view = finder.findRequiredView(source, R.id.draw_view, "field 'mDrawView'");
		target.mDrawView = finder.castView(view, R.id.draw_view, "field 'mDrawView'");
		view = finder.findRequiredView(source, R.id.c_button, "field 'mCButton'");
		target.mCButton = finder.castView(view, R.id.c_button, "field 'mCButton'");
		view = finder.findRequiredView(source, R.id.iv_paint, "field 'mIvPaint'");
		target.mIvPaint = finder.castView(view, R.id.iv_paint, "field 'mIvPaint'");
		view = finder.findRequiredView(source, R.id.iv_clear, "field 'mIvClear'");
		target.mIvClear = finder.castView(view, R.id.iv_clear, "field 'mIvClear'");
		view = finder.findRequiredView(source, R.id.iv_clear_all, "field 'mIvClearAll'");
		target.mIvClearAll = finder.castView(view, R.id.iv_clear_all, "field 'mIvClearAll'");
		view = finder.findRequiredView(source, R.id.state_menu, "field 'mStateMenu'");
		target.mStateMenu = finder.castView(view, R.id.state_menu, "field 'mStateMenu'");
	}

	@Override
	public void unbind(T target) {
		// Only the field references are cleared here; the click listener attached in bind stays on
		// the view.
		target.mImgsViewpager = null;
		target.mImgBrowseBack = null;
		target.mTvCurrent = null;
		target.mDrawView = null;
		target.mCButton = null;
		target.mIvPaint = null;
		target.mIvClear = null;
		target.mIvClearAll = null;
		target.mStateMenu = null;
	}

}
