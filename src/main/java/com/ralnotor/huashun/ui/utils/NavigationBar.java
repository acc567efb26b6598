/*
 * Inflates layout_navigation_bar into itself and exposes its left button, title text or image, and
 * right button or text. Each setter shows the view it sets, and the title and right-side setters
 * also hide the alternative, so only one title form and one right control appear at a time. All
 * three clickable children share one click handler that reports a button number to the
 * NavigationListener. setEnabled forwards to those same children.
 */
package com.ralnotor.huashun.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.huashun.R;

/**
 * 标题栏：左侧返回按钮（按钮 1）、标题文字或图片、右侧按钮或文字（按钮 3）
 */
public class NavigationBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Codes are fixed: 1 for the left button and 3 for either right-side control. onClick passes
     * no other value.
     */
    public interface NavigationListener {
        /**
         * @param button 1 左侧按钮，3 右侧按钮或文字
         */
        void onButtonClick(int button);
    }

    private ImageButton mIbLeft;
    private TextView mTvTitle;
    private ImageView mIvTitle;
    private ImageButton mIbRight;
    private TextView mTvRight;
    private NavigationListener mListener;

    /**
     * Every constructor chains into the three-argument one, so inflation and listener wiring
     * happen whether the bar is created in code or from XML.
     */
    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching with this as root adds the layout's views as children of the bar, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_navigation_bar, this, true);
        mIbLeft = (ImageButton) findViewById(R.id.ib_navigation_left);
        mTvTitle = (TextView) findViewById(R.id.tv_navigation_title);
        mIvTitle = (ImageView) findViewById(R.id.iv_navigation_title);
        mIbRight = (ImageButton) findViewById(R.id.ib_navigation_right);
        mTvRight = (TextView) findViewById(R.id.tv_navigation_right);
        mIbLeft.setOnClickListener(this);
        mIbRight.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public void setListener(NavigationListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(VISIBLE);
        mIvTitle.setVisibility(GONE);
    }

    public void setTitleImage(int resId) {
        mIvTitle.setImageResource(resId);
        mIvTitle.setVisibility(VISIBLE);
        mTvTitle.setVisibility(GONE);
    }

    public void setLeftImage(int resId) {
        mIbLeft.setImageResource(resId);
        // Only makes the left button visible; no method here hides it again.
        mIbLeft.setVisibility(VISIBLE);
    }

    public void setRightButton(int resId) {
        mIbRight.setImageResource(resId);
        mIbRight.setVisibility(VISIBLE);
        mTvRight.setVisibility(GONE);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(VISIBLE);
        mIbRight.setVisibility(GONE);
    }

    /**
     * Disabling a ViewGroup doesn't disable its children, so the flag is forwarded to the three
     * clickable views; without this they would still take clicks.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mIbLeft.setEnabled(enabled);
        mIbRight.setEnabled(enabled);
        mTvRight.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Anything other than the left button, meaning the right image button or the right text,
        // reports 3.
        if (v == mIbLeft) {
            mListener.onButtonClick(1);
        } else {
            mListener.onButtonClick(3);
        }
    }
}
