// Stand-in for OkGo 2.x (not served by any registry): entry point of a small HTTP helper over okhttp 3.x,
// written from the app's call sites (init, get, post).
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkGo {

    private static volatile Context context;
    private static volatile OkHttpClient client;
    private static volatile Handler delivery;

    private OkGo() {
    }

    /** Keeps the application context (used for the cache folder) and builds the shared client. */
    public static void init(Application app) {
        context = app;
        getOkHttpClient();
        getDelivery();
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** The application context given to init, or null if init was not called. */
    public static Context getContext() {
        return context;
    }

    public static OkHttpClient getOkHttpClient() {
        if (client == null) {
            synchronized (OkGo.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(60, TimeUnit.SECONDS)
                            .readTimeout(60, TimeUnit.SECONDS)
                            .writeTimeout(60, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /** Handler of the Android main thread; every callback is delivered through it. */
    public static Handler getDelivery() {
        if (delivery == null) {
            synchronized (OkGo.class) {
                if (delivery == null) {
                    delivery = new Handler(Looper.getMainLooper());
                }
            }
        }
        return delivery;
    }
}
