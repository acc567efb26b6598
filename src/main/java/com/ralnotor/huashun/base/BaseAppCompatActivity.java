/*
 * Gives AppCompat screens two shared helpers. One tints the status bar behind a translucent
 * window. The other sends the user back to login through BaseActivity.loginAgain when a response
 * says the session has ended.
 */
package com.ralnotor.huashun.base;

import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.SystemBarTintManager;

/**
 * 使用 ActionBar / Toolbar 的界面的基类
 */
public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * 透明状态栏并着色（4.4 以上）
     */
    public void setStatusBarTintColor(int colorRes) {
        // Below KitKat nothing happens, so the colour resource is ignored on older devices and the
        // window keeps its normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorRes);
        }
    }

    /**
     * 返回结果表示未登录或登录已过期时重新登录
     */
    public void CheckTheLogin(String response) {
        if (NetUtils.isLoginExpired(response)) {
            BaseActivity.loginAgain(this);
        }
    }
}
