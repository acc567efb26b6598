/*
 * Binds the views of AllCourseActivity's layout into its fields and connects its two filter
 * headers to onViewClicked. bind looks up each id in source through the Finder, casts the view to
 * the field's type and stores it on the target. unbind clears the same fourteen fields, so the
 * activity no longer holds its views. bind must run after the layout is set, because every lookup
 * is required.
 */
package com.ralnotor.huashun.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;

public class AllCourseActivity$$ViewBinder<T extends com.ralnotor.huashun.ui.activity.AllCourseActivity> implements  butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent from
        // source, so a layout missing any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.NavigationBar, "field 'mNavigationBar'");
        target.mNavigationBar = finder.castView(view, R.id.NavigationBar, "field 'mNavigationBar'");
        view = finder.findRequiredView(source, R.id.xrcv, "field 'mXrcv'");
        target.mXrcv = finder.castView(view, R.id.xrcv, "field 'mXrcv'");
        // The mask and indicator fields are plain View, so the found view is stored without a
        // cast.
        view = finder.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
        target.mMaskView = view;
        // Both filter headers call one target method, and onViewClicked tells them apart by view
        // id.
        view = finder.findRequiredView(source, R.id.ll_filter_category, "field 'mLlFilterCategory' and method 'onViewClicked'");
        target.mLlFilterCategory = finder.castView(view, R.id.ll_filter_category, "field 'mLlFilterCategory'");
        // The debouncing listener collapses a fast double tap into a single call of onViewClicked,
        // so a popup is not asked to open twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_filter_sort, "field 'mLlFilterSort' and method 'onViewClicked'");
        target.mLlFilterSort = finder.castView(view, R.id.ll_filter_sort, "field 'mLlFilterSort'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_category, "field 'mTvCategory'");
        target.mTvCategory = finder.castView(view, R.id.tv_category, "field 'mTvCategory'");
        view = finder.findRequiredView(source, R.id.iv_category_arrow, "field 'mIvCategoryArrow'");
        target.mIvCategoryArrow = finder.castView(view, R.id.iv_category_arrow, "field 'mIvCategoryArrow'");
        view = finder.findRequiredView(source, R.id.tv_sort, "field 'mTvSort'");
        target.mTvSort = finder.castView(view, R.id.tv_sort, "field 'mTvSort'");
        view = finder.findRequiredView(source, R.id.iv_sort_arrow, "field 'mIvSortArrow'");
        target.mIvSortArrow = finder.castView(view, R.id.iv_sort_arrow, "field 'mIvSortArrow'");
        view = finder.findRequiredView(source, R.id.ll_filter, "field 'mLlFilter'");
        target.mLlFilter = finder.castView(view, R.id.ll_filter, "field 'mLlFilter'");
        view = finder.findRequiredView(source, R.id.v_category_indicate, "field 'mVCategoryIndicate'");
        target.mVCategoryIndicate = view;
        view = finder.findRequiredView(source, R.id.v_soft_indicate, "field 'mVSoftIndicate'");
        target.mVSoftIndicate = view;
        view = finder.findRequiredView(source, R.id.ll_indicate, "field 'mLlIndicate'");
        target.mLlIndicate = finder.castView(view, R.id.ll_indicate, "field 'mLlIndicate'");
        view = finder.findRequiredView(source, R.id.fl_content, "field 'mFlContent'");
        target.mFlContent = finder.castView(view, R.id.fl_content, "field 'mFlContent'");
    }

    @Override
    public void unbind(T target) {
        target.mNavigationBar = null;
        target.mXrcv = null;
        target.mMaskView = null;
        target.mLlFilterCategory = null;
        target.mLlFilterSort = null;
        target.mTvCategory = null;
        target.mIvCategoryArrow = null;
        target.mTvSort = null;
        target.mIvSortArrow = null;
        target.mLlFilter = null;
        target.mVCategoryIndicate = null;
        target.mVSoftIndicate = null;
        target.mLlIndicate = null;
        target.mFlContent = null;
    }
}
