/*
 * Shows one course search result and reports taps on it. createView binds the fields and scales
 * the row. onBind fills in the name, join count, teacher and image from a CourseModel. It also
 * sets a row click listener that posts a SearchCourseEvent with the course id and row position on
 * the default EventBus.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.CourseModel;
import com.ralnotor.huashun.modle.event.SearchCourseEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

public class SearchCourseHodler extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_course_list;

    /**
     * It is fetched lazily on the first click and kept for later clicks on this holder, and only
     * the click listener reads it.
     */
    private EventBus mEventBus;

    @Bind(R.id.iv_course_image)
    SimpleDraweeView mIvCourseImage;
    @Bind(R.id.tv_course_name)
    TextView mTvCourseName;
    @Bind(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @Bind(R.id.tv_join_count)
    TextView mTvJoinCount;
    @Bind(R.id.iv_mian_fei)
    ImageView mIvMianFei;
    @Bind(R.id.ll_item)
    LinearLayout mLlItem;

    public SearchCourseHodler(Context appContext, View itemView) {
        super(appContext, itemView);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
    }

    @Override
    public void onBind(RecyclerBaseModel data, final int position) {
        // A null item leaves the previous row contents and listener in place, and a
        // non-CourseModel item fails the cast.
        final CourseModel courseModel = (CourseModel) data;
        if (courseModel != null) {
            mTvCourseName.setText(courseModel.getClass_name() == null ? "" : courseModel.getClass_name());
            // String.valueOf turns the count into text, so 35 gives "35人参加了学习".
            String join_count = String.valueOf(courseModel.getDummy_study_num());
            mTvJoinCount.setText(join_count + "人参加了学习");
            mTvTeacherName.setText(courseModel.getTeacher_name() == null ? "" : courseModel.getTeacher_name());
            mIvCourseImage.setImageURI(courseModel.getClass_pic());
            // position is captured when the row is bound, so the event reports the index this row
            // had at its last bind.
            mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mEventBus == null) {
                        mEventBus = EventBus.getDefault();
                    }
                    SearchCourseEvent searchCourseEvent = new SearchCourseEvent();
                    searchCourseEvent.setCourse_id(courseModel.getClass_id());
                    searchCourseEvent.setPositon(position);
                    mEventBus.post(searchCourseEvent);
                }
            });
        }
    }
}
