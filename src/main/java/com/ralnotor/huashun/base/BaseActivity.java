/*
 * Base class for the app's screens. Each subclass decides through isSystemBarTranclucent whether
 * onCreate makes the status bar translucent, and all share one reused loading dialog that
 * onDestroy dismisses. A server response passed to CheckTheLogin triggers loginAgain when NetUtils
 * reports an expired login. loginAgain clears the stored login data, resets the in-memory user and
 * opens the login screen.
 */
package com.ralnotor.huashun.base;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.ralnotor.huashun.ApplicationEx;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.ui.activity.LoginActivity;
import com.ralnotor.huashun.ui.utils.NetUtils;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.RongIMUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;

/**
 * 所有界面的基类：沉浸式状态栏、加载对话框、登录过期处理
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Shared Gson instance that subclasses can use to parse responses.
     */
    protected Gson gson = new Gson();
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isSystemBarTranclucent()) {
            setTranslucentStatus(true);
        }
    }

    protected void initView() {
    }

    /**
     * 是否使用透明状态栏
     */
    public abstract boolean isSystemBarTranclucent();

    /**
     * 设置状态栏透明（4.4 以上）
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setTranslucentStatus(boolean on) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window win = getWindow();
        if (on) {
            win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 设置状态栏颜色（5.0 以上）
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setImmersionState(int colorRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window win = getWindow();
        // The translucent flag is cleared first, because the colour only shows when the window
        // draws the bar background itself.
        win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Resources.getColor takes a colour resource id, not a colour value.
        win.setStatusBarColor(getResources().getColor(colorRes));
    }

    public void showLoadingDialog() {
        showLoadingDialog("加载中...");
    }

    public void showLoadingDialog(String msg) {
        // The dialog is created once and reused, so later calls only change its message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        mLoadingDialog.setMessage(msg);
        // Showing a dialog on a finishing activity can fail with a bad window token, so in that
        // case the dialog stays hidden.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dimissLoadingDialog() {
        // Does nothing when no dialog was created or when it is already hidden, so onDestroy can
        // call it unconditionally.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 返回结果表示未登录或登录已过期时重新登录
     */
    public void CheckTheLogin(String response) {
        if (NetUtils.isLoginExpired(response)) {
            LoginAgain();
        }
    }

    /**
     * 清除本地登录信息并打开登录界面
     */
    public void LoginAgain() {
        loginAgain(this);
    }

    @Override
    protected void onDestroy() {
        dimissLoadingDialog();
        super.onDestroy();
    }

    /**
     * 提示登录过期，清除与退出登录相同的本地登录信息，打开登录界面
     */
    static void loginAgain(Context context) {
        ToastUtil.getInstant().show("登录已过期，请重新登录");
        PreferenceUtils.setUserId("");
        PreferenceUtils.setQM_Token("");
        PreferenceUtils.setCompanyId("");
        PreferenceUtils.setUserInfoBean("");
        PreferenceUtils.setUser_PSW("");
        PreferenceUtils.setUser_Phone("");
        PreferenceUtils.setIs_Teacher(false);
        PreferenceUtils.setJobSummaryId("");
        PreferenceUtils.setPersonalJobId("");
        // A fresh, empty UserInfo replaces the cached one. Because it is not null, setUserInfo
        // also overwrites the saved JSON, just emptied above, with the empty user's JSON.
        ApplicationEx.getInstance().setUserInfo(new UserInfo());
        RongIMUtils.getInstance().disconnect();
        // FLAG_ACTIVITY_NEW_TASK is not set, so this relies on the context being an activity, as
        // LoginAgain passes.
        context.startActivity(new Intent(context, LoginActivity.class));
    }
}
