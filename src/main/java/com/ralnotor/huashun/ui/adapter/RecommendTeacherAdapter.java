/*
 * Shows recommended teachers in a RecyclerView, one row per TeacherModel with the photo loaded by
 * URI into a Fresco drawee view and the teacher's name beside it. The list comes in through
 * setListItems and is read by position when rows are bound. Taps on a row go to an optional
 * listener with the row position and the teacher id.
 */
package com.ralnotor.huashun.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.TeacherModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * <pre>
 *     desc   :推荐讲师适配器
 * </pre>
 */
public class RecommendTeacherAdapter extends RecyclerView.Adapter {

    private Context mContext;
    List<TeacherModel> recommendTeachers;

    /**
     * Optional; while null, taps on a teacher row do nothing.
     */
    private onClickListener onClickListener;

    public void setOnClickListener(RecommendTeacherAdapter.onClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public RecommendTeacherAdapter(Context context) {
        mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = View.inflate(parent.getContext(), R.layout.item_home_recommend_teacher, null);
        // Scales the inflated item's sizes to the current screen before it is wrapped in a holder.
        AutoUtils.autoSize(item);
        return new ViewHodler(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Position indexes straight into the list that getItemCount sizes; a null entry is skipped
        // and its row is not rebound.
        final TeacherModel teacherInfo = recommendTeachers.get(position);
        if (teacherInfo != null) {
            ViewHodler hodler = (ViewHodler) holder;

            hodler.iv_teacher_ima.setImageURI(teacherInfo.getTeacher_photo_url());
            // The empty-string prefix converts the name the way String.valueOf does, so a null
            // name is shown as the text null.
            hodler.tv_teacher_name.setText("" + teacherInfo.getTeacher_name());

            hodler.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        // Position and teacher are captured when the row is bound, so the callback
                        // reports them as of that bind.
                        onClickListener.onTeacherItemClick(position, teacherInfo.getTeacher_id());
                    }
                }
            });

        }
    }


    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so no row is bound before setListItems.
        return recommendTeachers == null ? 0 : recommendTeachers.size();
    }

    class ViewHodler extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_teacher_ima;
        private TextView tv_teacher_name;
        private LinearLayout ll_item;

        public ViewHodler(View itemView) {
            super(itemView);
            iv_teacher_ima = (SimpleDraweeView) itemView.findViewById(R.id.iv_teacher_ima);
            tv_teacher_name = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        }
    }

    public void setListItems(List<TeacherModel> recommendTeacherList) {
        // Only stores the reference; this method calls no notify method, so a list already on
        // screen redraws only when the caller notifies the adapter.
        this.recommendTeachers = recommendTeacherList;
    }

    public interface onClickListener {
        void onTeacherItemClick(int pos, String teacherId);
    }
}
