/*
 * Binds a list of CourseInfo entries to recycled list rows. Views are found once and kept in a
 * holder on each row's tag. setListItems only swaps the reference, so the caller must notify the
 * list, and a null list gives zero rows.
 */
package com.ralnotor.huashun.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralnotor.huashun.R;
import com.ralnotor.huashun.modle.bean.CourseInfo;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 企业分类课程列表适配器：封面、课程名、讲师
 */
public class AllCourseAdapter extends BaseAdapter {
    private Context mContext;
    private List<CourseInfo> mCourseInfos;

    public AllCourseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 只替换列表，调用者自己 notifyDataSetChanged
     */
    public void setListItems(List<CourseInfo> courseInfos) {
        mCourseInfos = courseInfos;
    }

    @Override
    public int getCount() {
        // A null list, as before setListItems is first called, shows an empty list.
        return mCourseInfos == null ? 0 : mCourseInfos.size();
    }

    @Override
    public CourseInfo getItem(int position) {
        // Returns the typed CourseInfo, which narrows the Object return type of BaseAdapter.
        return mCourseInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler hodler;
        // Inflates and sizes a row, and looks up its views, only for new rows; recycled rows reuse
        // the holder stored on their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_enterprise_course, parent, false);
            AutoUtils.autoSize(convertView);
            hodler = new ViewHodler();
            hodler.iv_course_ima = (SimpleDraweeView) convertView.findViewById(R.id.iv_course_ima);
            hodler.tv_course_name = (TextView) convertView.findViewById(R.id.tv_course_name);
            hodler.tv_teacher_name = (TextView) convertView.findViewById(R.id.tv_teacher_name);
            convertView.setTag(hodler);
        } else {
            hodler = (ViewHodler) convertView.getTag();
        }
        CourseInfo courseInfo = mCourseInfos.get(position);
        // Null entries are skipped, so nothing is written to the row in this call.
        if (courseInfo != null) {
            hodler.iv_course_ima.setImageURI(courseInfo.getCourseImage());
            hodler.tv_course_name.setText(courseInfo.getCourseName() == null ? "" : courseInfo.getCourseName());
            // The label is added only when a teacher name exists; a missing name shows an empty
            // line rather than a bare label.
            hodler.tv_teacher_name.setText(courseInfo.getTeacherName() == null ? "" : "讲师：" + courseInfo.getTeacherName());
        }
        return convertView;
    }

    private static class ViewHodler {
        SimpleDraweeView iv_course_ima;
        TextView tv_course_name;
        TextView tv_teacher_name;
    }
}
