/*
 * Binds the six views of one public course row to an AllPublicCourseHodler. Each view is looked up
 * by id, cast to its field type and stored on the target, and unbind sets those fields back to
 * null. Nothing here sets a click listener; the holder attaches the row's click itself in onBind.
 */
package com.ralnotor.huashun.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.ralnotor.huashun.R;

public class AllPublicCourseHodler$$ViewBinder<T extends AllPublicCourseHodler> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from the row layout, and the quoted field
        // name appears in that error.
        view = finder.findRequiredView(source, R.id.iv_course_image, "field 'mIvCourseImage'");
        target.mIvCourseImage = finder.castView(view, R.id.iv_course_image, "field 'mIvCourseImage'");
        view = finder.findRequiredView(source, R.id.tv_course_name, "field 'mTvCourseName'");
        target.mTvCourseName = finder.castView(view, R.id.tv_course_name, "field 'mTvCourseName'");
        view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'");
        target.mTvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTvTeacherName'");
        view = finder.findRequiredView(source, R.id.tv_join_count, "field 'mTvJoinCount'");
        target.mTvJoinCount = finder.castView(view, R.id.tv_join_count, "field 'mTvJoinCount'");
        view = finder.findRequiredView(source, R.id.iv_mian_fei, "field 'mIvMianFei'");
        target.mIvMianFei = finder.castView(view, R.id.iv_mian_fei, "field 'mIvMianFei'");
        // mLlItem is only stored here; its click listener is replaced on every onBind.
        view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
        target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    }

    /**
     * Clearing the fields drops the holder's references to the row's views.
     */
    @Override public void unbind(T target) {
        target.mIvCourseImage = null;
        target.mTvCourseName = null;
        target.mTvTeacherName = null;
        target.mTvJoinCount = null;
        target.mIvMianFei = null;
        target.mLlItem = null;
    }
}
