// Stand-in for RongCloud IMKit (not served by any registry): there is no IM server here. connect
// takes any non-empty token (the one the login stored) and answers onTokenIncorrect to an empty one;
// the connection status follows connect and disconnect; startPrivateChat starts the conversation
// intent IMKit starts. No messages are sent or received.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

public class RongIM {

    private static final RongIM INSTANCE = new RongIM();
    private static ConnectionStatus sStatus = ConnectionStatus.DISCONNECTED;

    private RongIM() {
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** A client that is set up starts disconnected. */
    public static void init(Context context) {
        sStatus = ConnectionStatus.DISCONNECTED;
    }

    /**
     * Answers through the callback on the main thread, after this call returns: onSuccess (with the
     * token as the user id, since no server can tell it) and CONNECTED for a non-empty token,
     * onTokenIncorrect for an empty one.
     */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    if (callback != null) {
                        callback.onTokenIncorrect();
                    }
                    return;
                }
                sStatus = ConnectionStatus.CONNECTED;
                if (callback != null) {
                    callback.onSuccess(token);
                }
            }
        });
    }

    public ConnectionStatus getCurrentConnectionStatus() {
        return sStatus;
    }

    /** Starts rong://&lt;package&gt;/conversation/private?targetId=…&amp;title=…, the intent IMKit starts. */
    public void startPrivateChat(Context context, String targetUserId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath("private")
                .appendQueryParameter("targetId", targetUserId)
                .appendQueryParameter("title", title).build();
        context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    public void disconnect() {
        sStatus = ConnectionStatus.DISCONNECTED;
    }
}
