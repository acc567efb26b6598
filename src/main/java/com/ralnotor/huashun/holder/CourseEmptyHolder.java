/*
 * A RecyclerView holder for the empty-course placeholder; it only scales the item view with
 * AutoUtils, since nothing is bound to it.
 */
package com.ralnotor.huashun.holder;

import android.content.Context;
import android.view.View;

import com.shuyu.common.RecyclerBaseHolder;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 课程列表为空时显示的条目（layout_list_empty_view），没有要绑定的数据。
 */
public class CourseEmptyHolder extends RecyclerBaseHolder {

    public CourseEmptyHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        AutoUtils.autoSize(view);
    }
}
