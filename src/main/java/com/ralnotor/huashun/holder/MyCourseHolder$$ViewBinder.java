/*
 * Attaches the views of an enrolled-course list item to a MyCourseHolder's fields and routes taps
 * on two of them to the holder. bind looks up each view by id in source, casts it to the declared
 * field type and assigns it. The row container and the exam area also get click listeners that
 * call onViewClicked with the tapped view, and the holder tells the two apart by id. unbind clears
 * all ten fields.
 */
package com.ralnotor.huashun.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.widgets.HotLabelImageView;
import com.zhy.autolayout.AutoLinearLayout;

public class MyCourseHolder$$ViewBinder<T extends MyCourseHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in the layout, and
    // castView fails when the view is not of the field's type, so a layout mismatch shows up at
    // bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.SimpleDraweeView, "field 'mSimpleDraweeView'");
    target.mSimpleDraweeView = finder.castView(view, R.id.SimpleDraweeView, "field 'mSimpleDraweeView'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_title, "field 'mTvEnterpriseCourseItemTitle'");
    target.mTvEnterpriseCourseItemTitle = finder.castView(view, R.id.tv_enterprise_course_item_title, "field 'mTvEnterpriseCourseItemTitle'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_introduce, "field 'mTvEnterpriseCourseItemIntroduce'");
    target.mTvEnterpriseCourseItemIntroduce = finder.castView(view, R.id.tv_enterprise_course_item_introduce, "field 'mTvEnterpriseCourseItemIntroduce'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_lecturer, "field 'mTvEnterpriseCourseItemLecturer'");
    target.mTvEnterpriseCourseItemLecturer = finder.castView(view, R.id.tv_enterprise_course_item_lecturer, "field 'mTvEnterpriseCourseItemLecturer'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_time, "field 'mTvEnterpriseCourseItemTime'");
    target.mTvEnterpriseCourseItemTime = finder.castView(view, R.id.tv_enterprise_course_item_time, "field 'mTvEnterpriseCourseItemTime'");
    view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_progress, "field 'mTvEnterpriseCourseItemProgress'");
    target.mTvEnterpriseCourseItemProgress = finder.castView(view, R.id.tv_enterprise_course_item_progress, "field 'mTvEnterpriseCourseItemProgress'");
    // The description names both the field and the method because this view feeds both; the same
    // view reference is reused for the listener below.
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem' and method 'onViewClicked'");
    target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap does
    // not post two events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_enterprise_course_item_finish, "field 'mTvEnterpriseCourseItemFinish'");
    target.mTvEnterpriseCourseItemFinish = finder.castView(view, R.id.tv_enterprise_course_item_finish, "field 'mTvEnterpriseCourseItemFinish'");
    view = finder.findRequiredView(source, R.id.ll_exam, "field 'mLlExam' and method 'onViewClicked'");
    target.mLlExam = finder.castView(view, R.id.ll_exam, "field 'mLlExam'");
    // Same forwarding as for the row container; onViewClicked branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.lable_new, "field 'lableNew'");
    target.lableNew = finder.castView(view, R.id.lable_new, "field 'lableNew'");
  }

  @Override
  public void unbind(T target) {
    // Clears each field that bind set.
    target.mSimpleDraweeView = null;
    target.mTvEnterpriseCourseItemTitle = null;
    target.mTvEnterpriseCourseItemIntroduce = null;
    target.mTvEnterpriseCourseItemLecturer = null;
    target.mTvEnterpriseCourseItemTime = null;
    target.mTvEnterpriseCourseItemProgress = null;
    target.mLlItem = null;
    target.mTvEnterpriseCourseItemFinish = null;
    target.mLlExam = null;
    target.lableNew = null;
  }
}
