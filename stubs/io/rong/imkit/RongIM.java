// Stand-in for RongCloud IMKit (not served by any registry): there is no IM server here, so the
// status stays DISCONNECTED, connect answers onError(RC_NET_UNAVAILABLE) and no chat screen opens.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.rong.imlib.RongIMClient;

public class RongIM {

    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up: there is no IM service. */
    public static void init(Context context) {
    }

    /**
     * Answers through the callback on the main thread, after this call returns: always
     * onError(RC_NET_UNAVAILABLE), since there is no IM server to connect to.
     */
    public static void connect(String token, final RongIMClient.ConnectCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(RongIMClient.ErrorCode.RC_NET_UNAVAILABLE);
            }
        });
    }

    public RongIMClient.ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    }

    /** Opens nothing (there is no IM service); only logs. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        Log.w(TAG, "no IM service: private chat with " + targetUserId + " not opened");
    }

    public void disconnect() {
    }
}
