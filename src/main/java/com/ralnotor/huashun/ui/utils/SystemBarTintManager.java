/*
 * Colours the status bar on KitKat and later by laying a plain View over the area under a
 * translucent status bar. The constructor decides once whether tinting is possible and, if so,
 * adds the hidden view to the decor view. The setters then show or hide that view and set its
 * colour; they do nothing when tinting is not available.
 */
package com.ralnotor.huashun.ui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 透明状态栏（4.4 以上）下，在状态栏位置放一个着色视图，使状态栏显示指定颜色
 */
public class SystemBarTintManager {

    private final Activity mActivity;
    private View mStatusBarTintView;
    private boolean mStatusBarAvailable;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
        Window win = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int flags = win.getAttributes().flags;
            // Only a window that already has FLAG_TRANSLUCENT_STATUS counts, so the flag must be
            // set before this constructor runs; if it is set later, no tint view exists.
            mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        }
        if (mStatusBarAvailable) {
            ViewGroup decorView = (ViewGroup) win.getDecorView();
            mStatusBarTintView = new View(activity);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            params.gravity = Gravity.TOP;
            mStatusBarTintView.setLayoutParams(params);
            mStatusBarTintView.setVisibility(View.GONE);
            decorView.addView(mStatusBarTintView);
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (mStatusBarAvailable) {
            mStatusBarTintView.setBackgroundColor(mActivity.getResources().getColor(res));
        }
    }

    private int getStatusBarHeight() {
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the system dimension was not found, and the strip is then 0
        // pixels tall.
        return resourceId > 0 ? mActivity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
