/*
 * Binds a horizontal row of recommended courses. setListItems swaps in the list, each holder
 * inflates one item_home_recommend_course view, and onBindViewHolder fills the cover image, course
 * name and teacher line from one CourseModel. Tapping a row hands its position and class id to the
 * OnClickListener held by the adapter. The adapter never notifies itself, so the caller must call
 * notifyDataSetChanged after setListItems.
 */
package com.ralnotor.huashun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.CourseModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 首页推荐课程适配器（横向列表）：封面、课程名、讲师，点击回调课程id
 */
public class RecommendCourseAdapter extends RecyclerView.Adapter {

    private Context mContext;
    /**
     * Held by reference, not copied. Null means no rows, because getItemCount then returns 0 and
     * binding is never reached.
     */
    private List<CourseModel> mRecommendCourses;
    private OnClickListener mOnClickListener;

    public RecommendCourseAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 只替换列表，调用者自己 notifyDataSetChanged
     */
    public void setListItems(List<CourseModel> recommendCourses) {
        mRecommendCourses = recommendCourses;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(mContext).inflate(R.layout.item_home_recommend_course, parent, false);
        // The autolayout library rescales the inflated item's dimensions for the current screen
        // before the holder looks up its child views.
        AutoUtils.autoSize(item);
        return new ViewHodler(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final CourseModel course = mRecommendCourses.get(position);
        if (course != null) {
            // The adapter is declared without a holder type, so the generic holder has to be cast
            // back. onCreateViewHolder only ever creates ViewHodler instances.
            ViewHodler hodler = (ViewHodler) holder;
            hodler.iv_course_ima.setImageURI(course.getClass_pic());
            hodler.tv_course_name.setText(course.getClass_name() == null ? "" : course.getClass_name());
            // The 讲师： prefix is added only when a teacher name exists. A null name clears the line
            // instead of showing a bare prefix.
            hodler.tv_teacher_name.setText(course.getTeacher_name() == null ? "" : "讲师：" + course.getTeacher_name());
            // A new listener replaces the old one on every bind, so a recycled holder reports the
            // course and position of its latest bind.
            hodler.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setOnClickListener may be called
                    // after rows have been bound.
                    if (mOnClickListener != null) {
                        mOnClickListener.onRecommendCourseClickListener(position, course.getClass_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mRecommendCourses == null ? 0 : mRecommendCourses.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private LinearLayout ll_item;
        private SimpleDraweeView iv_course_ima;
        private TextView tv_course_name;
        private TextView tv_teacher_name;

        public ViewHodler(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
            iv_course_ima = (SimpleDraweeView) itemView.findViewById(R.id.iv_course_ima);
            tv_course_name = (TextView) itemView.findViewById(R.id.tv_course_name);
            tv_teacher_name = (TextView) itemView.findViewById(R.id.tv_teacher_name);
        }
    }

    public interface OnClickListener {
        void onRecommendCourseClickListener(int position, String courseId);
    }
}
