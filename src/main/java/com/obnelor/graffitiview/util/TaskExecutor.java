package com.obnelor.graffitiview.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks in order on the main thread's queue (image loading through Glide must start there);
 * a task not yet run can be taken back with remove.
 */
public class TaskExecutor {
    private static TaskExecutor sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static synchronized TaskExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new TaskExecutor();
        }
        return sInstance;
    }

    public void execute(Runnable task) {
        mHandler.post(task);
    }

    public void remove(Runnable task) {
        mHandler.removeCallbacks(task);
    }
}
