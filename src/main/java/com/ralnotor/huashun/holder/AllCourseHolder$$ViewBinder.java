/*
 * Binds the views of one all-course list row to an AllCourseHolder. Each required view is looked
 * up by id in the source, cast to the type of the target's field, and stored on that field. Three
 * of the views (the finish label, the exam label and the whole row) also get a click listener that
 * forwards to target.onViewClicked, whose switch on the view id decides what happens. bind has to
 * run before the holder reads any of these fields, and unbind sets them back to null.
 */
package com.ralnotor.huashun.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralnotor.huashun.R;

public class AllCourseHolder$$ViewBinder<T extends AllCourseHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * finder and target are final because the anonymous click listeners below capture target and
     * call it later, long after bind returns.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout has no view with this id, and the quoted text
        // names the field in that error; castView then fails if the view is not the field's type.
        view = finder.findRequiredView(source, R.id.all_course_ima, "field 'mSimpleDraweeView'");
        target.mSimpleDraweeView = finder.castView(view, R.id.all_course_ima, "field 'mSimpleDraweeView'");
        view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_title, "field 'mTvEnterpriseCourseItemTitle'");
        target.mTvEnterpriseCourseItemTitle = finder.castView(view, R.id.tv_enterprise_course_item_title, "field 'mTvEnterpriseCourseItemTitle'");
        view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_lecturer, "field 'mTvEnterpriseCourseItemLecturer'");
        target.mTvEnterpriseCourseItemLecturer = finder.castView(view, R.id.tv_enterprise_course_item_lecturer, "field 'mTvEnterpriseCourseItemLecturer'");
        view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_time, "field 'mTvEnterpriseCourseItemTime'");
        target.mTvEnterpriseCourseItemTime = finder.castView(view, R.id.tv_enterprise_course_item_time, "field 'mTvEnterpriseCourseItemTime'");
        // The description names both the field and onViewClicked because this view serves as a
        // field and as a click source.
        view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_finish, "field 'mTvEnterpriseCourseItemFinish' and method 'onViewClicked'");
        target.mTvEnterpriseCourseItemFinish = finder.castView(view, R.id.tv_enterprise_course_item_finish, "field 'mTvEnterpriseCourseItemFinish'");
        // DebouncingOnClickListener drops further clicks until the next frame, so a fast double
        // tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_exam, "field 'mTvEnterpriseCourseItemExam' and method 'onViewClicked'");
        target.mTvEnterpriseCourseItemExam = finder.castView(view, R.id.tv_enterprise_course_item_exam, "field 'mTvEnterpriseCourseItemExam'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // mLlExam is only stored and gets no listener, so taps on it do not reach onViewClicked.
        view = finder.findRequiredView(source, R.id.ll_exam, "field 'mLlExam'");
        target.mLlExam = finder.castView(view, R.id.ll_exam, "field 'mLlExam'");
        view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem' and method 'onViewClicked'");
        target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = finder.findRequiredView(source, R.id.lable_new, "field 'lableNew'");
        target.lableNew = finder.castView(view, R.id.lable_new, "field 'lableNew'");
    }

    /**
     * Only the fields are cleared; the listeners stay on the views and still hold target.
     */
    @Override public void unbind(T target) {
        target.mSimpleDraweeView = null;
        target.mTvEnterpriseCourseItemTitle = null;
        target.mTvEnterpriseCourseItemLecturer = null;
        target.mTvEnterpriseCourseItemTime = null;
        target.mTvEnterpriseCourseItemFinish = null;
        target.mTvEnterpriseCourseItemExam = null;
        target.mLlExam = null;
        target.mLlItem = null;
        target.lableNew = null;
    }
}
