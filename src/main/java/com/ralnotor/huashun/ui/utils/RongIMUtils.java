/*
 * Wraps the RongIM connect and disconnect calls behind one lazily created shared instance.
 */
package com.ralnotor.huashun.ui.utils;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 融云 IM 连接
 */
public class RongIMUtils {

    private static final String TAG = "RongIMUtils";
    private static RongIMUtils sInstance;

    private RongIMUtils() {
    }

    public static RongIMUtils getInstance() {
        if (sInstance == null) {
            sInstance = new RongIMUtils();
        }
        return sInstance;
    }

    /**
     * 用登录时得到的融云 token 连接 IM 服务
     */
    public void connect(String token) {
        // The result arrives later on a callback and is only written to the log under the tag
        // RongIMUtils. A wrong token, a success with the connected user id, and an error code are
        // all logged this way, so callers are never told the outcome.
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onTokenIncorrect() {
                Log.e(TAG, "connect: token incorrect");
            }

            @Override
            public void onSuccess(String userId) {
                Log.i(TAG, "connect: success " + userId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Log.e(TAG, "connect: error " + errorCode);
            }
        });
    }

    public void disconnect() {
        RongIM.getInstance().disconnect();
    }
}
