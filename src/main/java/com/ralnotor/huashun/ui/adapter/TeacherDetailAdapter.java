/*
 * Feeds teacher cards to a RecyclerView. Each TeacherModel in the list given at construction
 * becomes one item_teacher_detail row, showing the photo through Fresco and the teacher's name.
 * The list is kept by reference, so a caller that changes it must notify the adapter itself.
 */
package com.ralnotor.huashun.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.TeacherModel;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 讲师详情页轮播的讲师卡片：照片和名字；当前讲师的介绍由页面自己显示
 */
public class TeacherDetailAdapter extends RecyclerView.Adapter<TeacherDetailAdapter.ViewHolder> {
    /**
     * A null list gives zero rows, so onBindViewHolder is never reached with it.
     */
    private List<TeacherModel> mTeacherModels;

    public TeacherDetailAdapter(List<TeacherModel> teacherModels) {
        mTeacherModels = teacherModels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_detail, parent, false);
        // Scales the inflated card for the current screen before the holder looks up its views.
        AutoUtils.autoSize(item);
        return new ViewHolder(item);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TeacherModel teacherModel = mTeacherModels.get(position);
        if (teacherModel != null) {
            holder.iv_teacher_photo.setImageURI(teacherModel.getTeacher_photo_url());
            // A null name is replaced by an empty string, which clears any name left over from the
            // holder's previous card.
            holder.tv_teacher_name.setText(teacherModel.getTeacher_name() == null ? "" : teacherModel.getTeacher_name());
        }
    }

    @Override
    public int getItemCount() {
        return mTeacherModels == null ? 0 : mTeacherModels.size();
    }

    /**
     * Static, so holders keep no reference to the adapter. The two views are looked up once per
     * holder and reused on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView iv_teacher_photo;
        private TextView tv_teacher_name;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_teacher_photo = (SimpleDraweeView) itemView.findViewById(R.id.iv_teacher_photo);
            tv_teacher_name = (TextView) itemView.findViewById(R.id.tv_teacher_name);
        }
    }
}
