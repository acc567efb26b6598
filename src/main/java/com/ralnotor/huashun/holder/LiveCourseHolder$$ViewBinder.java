/*
 * Connects the views of a live-course list item to the fields of a LiveCourseHolder and later
 * detaches them. bind runs once per holder: it looks up each view by resource id in the given
 * source, casts it to the field's type and stores it. unbind clears the same six fields so the
 * holder no longer references the views.
 */
package com.ralnotor.huashun.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.zhy.autolayout.AutoLinearLayout;

public class LiveCourseHolder$$ViewBinder<T extends LiveCourseHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView and castView, so an id that is not in the layout, or a
    // view of the wrong type, fails during bind with the quoted field description in the message
    // instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_live_course_ima, "field 'mIvLiveCourseIma'");
    target.mIvLiveCourseIma = finder.castView(view, R.id.iv_live_course_ima, "field 'mIvLiveCourseIma'");
    view = finder.findRequiredView(source, R.id.tv_room_title, "field 'mTvRoomTitle'");
    target.mTvRoomTitle = finder.castView(view, R.id.tv_room_title, "field 'mTvRoomTitle'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'mTvTeacherName'");
    target.mTvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'mTvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_room_type, "field 'mTvRoomType'");
    target.mTvRoomType = finder.castView(view, R.id.tv_room_type, "field 'mTvRoomType'");
    view = finder.findRequiredView(source, R.id.tv_course_time, "field 'mTvCourseTime'");
    target.mTvCourseTime = finder.castView(view, R.id.tv_course_time, "field 'mTvCourseTime'");
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mIlItem'");
    target.mIlItem = finder.castView(view, R.id.ll_item, "field 'mIlItem'");
  }

  @Override
  public void unbind(T target) {
    // Clears every field that bind assigned.
    target.mIvLiveCourseIma = null;
    target.mTvRoomTitle = null;
    target.mTvTeacherName = null;
    target.mTvRoomType = null;
    target.mTvCourseTime = null;
    target.mIlItem = null;
  }
}
