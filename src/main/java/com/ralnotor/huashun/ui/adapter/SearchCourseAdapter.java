/*
 * Shows course search results in a RecyclerView, one row per EntCourseInfo with image, title,
 * teacher, end time and a "new" label. setData replaces the list and redraws all rows. Each bind
 * reads the course at that position and sends taps on the row to an optional listener with the
 * course id. The exam area is hidden in every bound row.
 */
package com.ralnotor.huashun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.EntCourseInfo;
import com.ralnotor.huashun.ui.utils.FrescoUtils;
import com.ralnotor.huashun.widgets.HotLabelImageView;

import java.util.List;

/**
 * 搜索结果适配器
 */
public class SearchCourseAdapter extends RecyclerView.Adapter {
    public void setOnCourseItemClick(onCourseItemClick onCourseItemClick) {
        mOnCourseItemClick = onCourseItemClick;
    }

    /**
     * Optional; while null, course taps are ignored.
     */
    private onCourseItemClick mOnCourseItemClick;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(parent.getContext(), R.layout.item_ent_allcourse, null);
        return new ViewHodler(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHodler viewHodler = (ViewHodler) holder;
        // 给控件设置数据
        final EntCourseInfo entCourseInfo = mEnterMyCourses.get(position);
        if(entCourseInfo != null) {
            String course_url = entCourseInfo.getCourseImage();
            FrescoUtils.showUrl(viewHodler.mSimpleDraweeView, course_url);
            // Only the title is null-checked; the teacher name and end time are joined to their
            // labels directly, so a null value reads as the text null.
            viewHodler.mTvEnterpriseCourseItemTitle.setText(entCourseInfo.getCourseName() == null? "" : entCourseInfo.getCourseName());
            viewHodler.mTvEnterpriseCourseItemLecturer.setText("讲师 ："+entCourseInfo.getTeacherName());
            viewHodler.mTvEnterpriseCourseItemTime.setText("结束时间 ："+entCourseInfo.getEnd_time());
            // INVISIBLE keeps the exam block's space in the row, unlike GONE.
            viewHodler.mLlExam.setVisibility(View.INVISIBLE);
            // The label shows only when is_new is exactly the string "1"; calling equals on the
            // literal is null-safe, so a null flag, "0" or "true" all hide it.
            viewHodler.lableNew.setVisibility("1".equals(entCourseInfo.getIs_new()) ?View.VISIBLE:View.INVISIBLE);
            viewHodler.mLlItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnCourseItemClick!=null){
                        // Sends the course id of the entity captured when this row was bound.
                        mOnCourseItemClick.onCourseItemclick(entCourseInfo.getCourseId());
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Zero until setData supplies a list, so nothing is bound before then.
        return mEnterMyCourses == null ? 0 : mEnterMyCourses.size();
    }

    /**
     * Held by reference, so later changes to the caller's list appear only after the adapter is
     * notified.
     */
    private List<EntCourseInfo> mEnterMyCourses;
    public void setData(List<EntCourseInfo> enterMyCourses){
        mEnterMyCourses = enterMyCourses;
        notifyDataSetChanged();
    }



    /**
     * Every view is looked up once per holder, so binding only sets data.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {
        SimpleDraweeView mSimpleDraweeView;
        TextView mTvEnterpriseCourseItemTitle;
        TextView mTvEnterpriseCourseItemTime;
        TextView mTvEnterpriseCourseItemLecturer;
        TextView mTvEnterpriseCourseItemFinish;
        TextView mTvEnterpriseCourseItemExam;
        LinearLayout mLlExam;
        HotLabelImageView lableNew;
        LinearLayout mLlItem;

        public ViewHodler(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.all_course_ima);
            mTvEnterpriseCourseItemTitle = (TextView) itemView.findViewById(R.id.tv_enterprise_course_item_title);
            mTvEnterpriseCourseItemTime = (TextView) itemView.findViewById(R.id.tv_enterprise_course_item_time);
            mTvEnterpriseCourseItemLecturer = (TextView) itemView.findViewById(R.id.tv_enterprise_course_item_lecturer);
            mTvEnterpriseCourseItemFinish = (TextView) itemView.findViewById(R.id.tv_enterprise_course_item_finish);
            mTvEnterpriseCourseItemExam = (TextView) itemView.findViewById(R.id.tv_enterprise_course_item_exam);
            mLlExam = (LinearLayout) itemView.findViewById(R.id.ll_exam);
            lableNew = (HotLabelImageView) itemView.findViewById(R.id.lable_new);
            mLlItem = (LinearLayout) itemView.findViewById(R.id.ll_item);

        }
    }

    public interface onCourseItemClick {
        void onCourseItemclick(String courseId);
    }
}
