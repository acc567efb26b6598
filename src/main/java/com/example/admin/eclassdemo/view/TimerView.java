/*
 * A compound view that inflates the popwindow layout into itself. It has setters for the arrow
 * image, the quit click, the room title and the hour, minute and second texts. Each setter writes
 * straight to a child view found in initView, which the constructor has already run.
 */
package com.example.admin.eclassdemo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.eclassdemo.R;

public class TimerView extends FrameLayout {
    // 上下翻页箭头
    private ImageView mIvIndicator;
    private TextView mTvQuit;

    private TextView roomtitle;
    private TextView tv_second;
    private TextView tv_minute,tv_hour;


    public TimerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attaching the layout to this frame makes its views children of this view, so
        // findViewById in initView can find them.
        LayoutInflater.from(context).inflate(R.layout.popwindow, this);

        initView();
    }

    private void initView() {
        mIvIndicator = (ImageView) findViewById(R.id.iv_indicator);
        mTvQuit = (TextView) findViewById(R.id.tv_quit);
        roomtitle= (TextView) findViewById(R.id.roomname);
        tv_second =(TextView) findViewById(R.id.second);
        tv_minute =(TextView) findViewById(R.id.minute);
        tv_hour =(TextView) findViewById(R.id.hour);
    }

    public void setQuitListener(View.OnClickListener listener) {
        mTvQuit.setOnClickListener(listener);
    }

    public void setTitleText(String title) {
      roomtitle.setText(title);
    }
    public void setImage(int id){
        mIvIndicator.setImageResource(id);
    }
    /**
     * Shows the strings as given, so any padding such as "05" must be done by the caller.
     */
    public void setTime(String hour,String minute,String second){
        tv_hour.setText(hour);
        tv_minute.setText(minute);
        tv_second.setText(second);
    }
}
