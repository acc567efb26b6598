package com.ralnotor.huashun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnotor.huashun.ui.activity.LoginActivity;
import com.ralnotor.huashun.ui.utils.PreferenceUtils;
import com.lzy.okgo.OkGo;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/**
 * Starts the API stand-in once and points the app at it (the huashun.server setting, read by ApplicationEx).
 */
public abstract class ServerTestBase {
    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("huashun.server", server.baseUrl());
    }

    /** Runs the main looper until the condition holds: replies arrive from network threads. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the app at a loopback port where nothing listens, as with no network; online() undoes it. */
    public static void offline() throws IOException {
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        socket.close();
        Config.ServerIP = "http://127.0.0.1:" + socket.getLocalPort() + "/index.php/api";
    }

    public static void online() {
        Config.ServerIP = server.baseUrl();
    }

    /** Waits until no request of the app is still waiting for its reply. */
    public static void waitForRequestsToEnd() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OkGo.getOkHttpClient().dispatcher().runningCallsCount() == 0;
            }
        });
    }

    /** Waits until the loading dialog shown last has closed. */
    public static void waitForLoadingToClose() throws Exception {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen. */
    public static LoginActivity login(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    public static void loginAs(final String phone) throws Exception {
        login(phone, "123456");
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"".equals(PreferenceUtils.getUserId());
            }
        });
    }

    /** The TextView under view that shows exactly this text, or null. */
    public static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that from started last, checked to be of that class and created with its intent. */
    public static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
