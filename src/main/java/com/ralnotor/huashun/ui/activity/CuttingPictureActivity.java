/*
 * Shows the cutting-picture layout with a transparent immersion colour, whatever layout the caller
 * asks for.
 */
package com.ralnotor.huashun.ui.activity;

import android.support.annotation.LayoutRes;

import com.ralnotor.huashun.R;
import com.ralnotor.huashun.base.BaseActivity;

public class CuttingPictureActivity extends BaseActivity {

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // This second call replaces the layout set just above, so the shown content is always
        // activity_cutting_picture.
        super.setContentView(R.layout.activity_cutting_picture);
        setImmersionState(R.color.transparent);
    }

    @Override
    public boolean isSystemBarTranclucent() {
        return true;
    }
}
