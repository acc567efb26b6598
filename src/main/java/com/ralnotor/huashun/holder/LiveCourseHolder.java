/*
 * Shows one live course in a list row and turns a tap on the row into a LiveCourseClickEvent
 * posted on the default EventBus. createView binds the row's views and scales them for the screen.
 * onBind then fills them from a LiveCourseInfo, maps the room type code to a label and trims the
 * start and end times to month, day, hour and minute. The click listener is replaced on each bind
 * with a non-null model and captures that bind's course, so a recycled row reports the item it
 * last showed.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.LiveCourseInfo;
import com.ralnotor.huashun.modle.event.LiveCourseClickEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import de.greenrobot.event.EventBus;

/**
 * @Description:直播课程适配器
 */

public class LiveCourseHolder extends RecyclerBaseHolder {

    @Bind(R.id.iv_live_course_ima)
    SimpleDraweeView mIvLiveCourseIma;
    @Bind(R.id.tv_room_title)
    TextView mTvRoomTitle;
    @Bind(R.id.tv_teacher_name)
    TextView mTvTeacherName;
    @Bind(R.id.tv_room_type)
    TextView mTvRoomType;
    @Bind(R.id.tv_course_time)
    TextView mTvCourseTime;
    @Bind(R.id.ll_item)
    AutoLinearLayout mIlItem;

    /**
     * Layout resource paired with this holder type.
     */
    public final static int ID = R.layout.item_ent_live_course;

    public LiveCourseHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        // A null model skips all updates, leaving whatever the recycled row last showed.
        final LiveCourseInfo courseInfo = (LiveCourseInfo) model;
        if (courseInfo != null) {
            //直播名称
            mTvRoomTitle.setText(courseInfo.getRoom_title() == null ? "" : courseInfo.getRoom_title());
            //老师名称
            mTvTeacherName.setText(courseInfo.getTeacher_name() == null ? "" : "讲师："+courseInfo.getTeacher_name());
            //直播海报
            String room_img = courseInfo.getRoom_img();
            // Without an image URL, the previous image stays in place.
            if (null != room_img) {
                mIvLiveCourseIma.setImageURI(courseInfo.getRoom_img());
            }
            //课程类型
            String roomType = courseInfo.getRoom_type();

            // Codes "1" and "2" each pick their own label; any other value, null included, falls
            // through to the third label.
            if ("1".equals(roomType)) {
                mTvRoomType.setText("1V1课程");
            } else if ("2".equals(roomType)) {
                mTvRoomType.setText("小班课程");
            } else {
                mTvRoomType.setText("大班课程");
            }
            //直播时间
            String start_Time = interceptionTime(courseInfo.getStart_time());
            String end_time = interceptionTime(courseInfo.getEnd_time());
            mTvCourseTime.setText("时间："+start_Time + " - " + end_time);

            mIlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiveCourseClickEvent courseClickEvent = new LiveCourseClickEvent();

                    // Live type "2" sends the web URL and "1" sends the live id as the room id;
                    // for any other type the event is posted with none of these fields set.
                    if ("2".equals(courseInfo.getLive_type())) {
                        //网页直播
                        courseClickEvent.setLiveType("2");
                        courseClickEvent.setWebLiveUrl(courseInfo.getWeb_live_url());
                    } else if ("1".equals(courseInfo.getLive_type())) {
                        //APP直播
                        courseClickEvent.setLiveType("1");
                        courseClickEvent.setRoomID(courseInfo.getLive_id());
                    }
                    EventBus.getDefault().post(courseClickEvent);
                }
            });
        }
    }

    /**
     * 截取直播时间，只需要到分钟
     *
     * @param startDateTime ex 2017-02-21 18:00:00
     * @return 02-21 18:00
     */
    private String interceptionTime(String startDateTime) {
        // Drops the first five characters and the last three; for the documented format these are
        // the year with its dash and the seconds with their colon. Strings shorter than six
        // characters come back unchanged.
        if (startDateTime.length() >= 6) {
            return startDateTime.substring(5, startDateTime.length() - 3);
        } else {
            return startDateTime;
        }
    }
}
