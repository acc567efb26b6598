/*
 * Shows one public course row from a CourseModel. createView binds and scales the views. onBind
 * fills in the name, teacher, join count and cover image, and sets a row click that posts an
 * AllCourseEvent carrying the class id on the default EventBus.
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
import com.ralnotor.huashun.modle.event.AllCourseEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

public class AllPublicCourseHodler extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_course_list;

    @Bind(R.id.ll_item)
    LinearLayout mLlItem;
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

    public AllPublicCourseHodler(Context context, View v) {
        super(context, v);
    }

    @Override
    public void createView(View v) {
        ButterKnife.bind(this, v);
        AutoUtils.autoSize(v);

    }

    @Override
    public void onBind(RecyclerBaseModel model, final int position) {
        // A model of another type throws ClassCastException; a null model leaves the row showing
        // the previous item.
        final CourseModel courseModel = (CourseModel) model;

        if (courseModel != null) {
            // A null name or teacher becomes an empty string, so no "null" text is shown.
            mTvCourseName.setText(courseModel.getClass_name() == null ? "" : courseModel.getClass_name());
            // The count is turned into text and followed by 人学过, for example 12 shows as "12人学过".
            String join_count = String.valueOf(courseModel.getDummy_study_num());
            mTvJoinCount.setText(join_count + "人学过");
            mTvTeacherName.setText(courseModel.getTeacher_name() == null ? "" : courseModel.getTeacher_name());
            mIvCourseImage.setImageURI(courseModel.getClass_pic());
            // A new listener replaces the old one on each bind and captures this courseModel, so a
            // tap reports the class id of the item currently shown.
            mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AllCourseEvent allcourseevent = new AllCourseEvent();
                    allcourseevent.setCourse_id(courseModel.getClass_id());
                    EventBus.getDefault().post(allcourseevent);
                }
            });
        }
    }


}
