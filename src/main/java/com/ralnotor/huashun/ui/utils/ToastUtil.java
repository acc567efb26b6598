/*
 * Shows short toasts through the application context stored by init. init must run before show,
 * because show passes sContext straight to Toast.makeText.
 */
package com.ralnotor.huashun.ui.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局 Toast；Context 由 ApplicationEx.onCreate 通过 init 给出
 */
public class ToastUtil {

    private static ToastUtil sInstance;
    private static Context sContext;

    private ToastUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Creates the single instance on the first call.
     */
    public static ToastUtil getInstant() {
        if (sInstance == null) {
            sInstance = new ToastUtil();
        }
        return sInstance;
    }

    public void show(String msg) {
        Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
