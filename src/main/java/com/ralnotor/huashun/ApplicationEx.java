/*
 * Application entry point that records the process-wide instance and sets the API base address
 * from a system property, falling back to a local address. It then initialises preferences, toasts
 * and the third-party libraries in order. It also owns the current user: getUserInfo restores it
 * lazily from the JSON saved in preferences, and setUserInfo keeps the cached user and that JSON
 * in step.
 */
package com.ralnotor.huashun;

import android.app.Application;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.example.admin.eclassdemo.TalkApplication;
import com.facebook.soloader.SoLoader;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ralnotor.huashun.modle.bean.UserInfo;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.ralnotor.huashun.ui.utils.ToastUtil;

import io.rong.imkit.RongIM;

/**
 * 应用入口：设置接口地址，初始化各类库，保存当前登录用户的信息
 */
public class ApplicationEx extends Application {

    private static ApplicationEx sInstance;
    /**
     * 最近一次定位结果
     */
    public static BDLocation location;

    private UserInfo mUserInfo;

    public static ApplicationEx getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set first, so getInstance works for any code that runs during the
        // initialisation below.
        sInstance = this;
        Config.ServerIP = System.getProperty("huashun.server", "http://127.0.0.1:18082/index.php/api");
        PreferenceUtils.init(this);
        ToastUtil.init(this);
        // Without a native library folder (a JVM host) SoLoader cannot set up its library
        // sources, so it is put in its test mode before Fresco initialises it.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        // OkGo and Fresco
        TalkApplication.init(this);
        RongIM.init(this);
        SDKInitializer.initialize(this);
    }

    /**
     * 是否已登录（本地存有用户 ID）
     */
    public boolean isLogined() {
        // An empty stored user id, such as the one written by loginAgain in BaseActivity, counts
        // as logged out.
        return !"".equals(PreferenceUtils.getUserId());
    }

    /**
     * 当前用户信息，不返回 null：内存中没有时从本地保存的 JSON 恢复，仍没有则为空的 UserInfo
     */
    public UserInfo getUserInfo() {
        if (mUserInfo == null) {
            String json = PreferenceUtils.getUserInfoBean();
            if (!"".equals(json)) {
                try {
                    mUserInfo = new Gson().fromJson(json, UserInfo.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                }
            }
            // This covers an empty saved string as well as JSON that failed to parse or parsed to
            // null, so callers never get null.
            if (mUserInfo == null) {
                mUserInfo = new UserInfo();
            }
        }
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        // Passing null clears only the cached user and leaves the saved JSON untouched, so the
        // next getUserInfo restores the user from preferences.
        if (userInfo != null) {
            PreferenceUtils.setUserInfoBean(new Gson().toJson(userInfo));
        }
    }
}
