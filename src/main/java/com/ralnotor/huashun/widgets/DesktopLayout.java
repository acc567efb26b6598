/*
 * A vertical, wrap-content container that inflates float_layout and shows a remaining-time text in
 * its tv_time_down view.
 */
package com.ralnotor.huashun.widgets;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.huashun.R;

public class DesktopLayout extends LinearLayout {
    private final TextView mTv_time_down;

    public DesktopLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        View view = View.inflate(context, R.layout.float_layout, null);
        mTv_time_down = (TextView) view.findViewById(R.id.tv_time_down);
        addView(view);
    }

    /**
     * The given string is appended after the fixed label, so the view shows the label followed
     * directly by down_time.
     */
    public void setTime(String down_time) {
        if (mTv_time_down != null) {
            mTv_time_down.setText("剩余时间：" + down_time);
        }
    }
}
