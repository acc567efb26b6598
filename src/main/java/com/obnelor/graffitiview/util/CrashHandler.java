/*
 * Records uncaught exceptions in an append-only log file in the app's private files directory,
 * then lets the previously installed default handler run, so normal crash behaviour continues. A
 * single shared instance is created on demand. init must run before a crash for anything to be
 * written, because it sets the log file and registers the handler. Each entry holds a timestamp
 * and the thread name, the package and device details from getDeviceInfo, and the stack trace,
 * followed by a blank line.
 */
package com.obnelor.graffitiview.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes uncaught exceptions to a crash log (sent later by CrashLogUploader), then hands them on
 * to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String LOG_FILE_NAME = "graffiti_crash.log";
    private static CrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private File mLogFile;

    public static synchronized CrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new CrashHandler();
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept where one exists, so the long-lived singleton does not
        // hold an activity.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mLogFile = new File(mContext.getFilesDir(), LOG_FILE_NAME);
        // This check stops a second init from saving this handler as its own predecessor, which
        // would make uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    File getLogFile() {
        return mLogFile;
    }

    public String getDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        if (mContext != null) {
            try {
                PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
                sb.append("package=").append(mContext.getPackageName())
                        .append(", versionName=").append(info.versionName)
                        .append(", versionCode=").append(info.versionCode).append(", ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sb.append("brand=").append(Build.BRAND)
                .append(", model=").append(Build.MODEL)
                .append(", android=").append(Build.VERSION.RELEASE)
                .append(", sdk=").append(Build.VERSION.SDK_INT);
        return sb.toString();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        writeLog(thread, ex);
        // When there was no earlier handler, the exception stops here after it is logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void writeLog(Thread thread, Throwable ex) {
        if (mLogFile == null) {
            return;
        }
        PrintWriter writer = null;
        try {
            // The FileWriter opens in append mode, so entries from several crashes build up until
            // CrashLogUploader deletes the file.
            writer = new PrintWriter(new FileWriter(mLogFile, true));
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                    + " thread=" + thread.getName());
            writer.println(getDeviceInfo());
            ex.printStackTrace(writer);
            writer.println();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                writer.close();
            }
        }
    }
}
