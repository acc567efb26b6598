/*
 * Uploads the crash log as a multipart POST through OkGo and names the upload with the current
 * time in front of the log's file name. The file is deleted only when the request succeeds, so
 * after an error it stays for a later call to send again.
 */
package com.obnelor.graffitiview.util;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.obnelor.graffitiview.crypto.SignatureUtil;
import com.obnelor.graffitiview.graffitiViewDraw.GraffitiConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Sends the crash log written by CrashHandler to the log endpoint; a log that was sent is removed.
 */
public class CrashLogUploader {

    public static void uploadCrashLog() {
        final File logFile = CrashHandler.getInstance().getLogFile();
        // Nothing is sent when CrashHandler.init has not set a log path, or when the file is
        // missing or empty.
        if (logFile == null || !logFile.exists() || logFile.length() == 0) {
            return;
        }
        String fileName = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date()) + "-" + logFile.getName();
        OkGo.post(GraffitiConfig.LOG_UPLOAD_URL)
                .tag(logFile.getName())
                .params("Version", GraffitiConfig.SDK_VERSION)
                .params("UA", "Android")
                .params("Source", "Android")
                .params("FileName", fileName)
                .params("VerificationKey", SignatureUtil.encryptWithToken(GraffitiConfig.mechanismId))
                .params("file", logFile, fileName)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        GraffitiLog.logInfo("crash log sent: " + s);
                        // The log is removed only here, so after a failed send its entries remain
                        // and a new crash appends to them.
                        logFile.delete();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        GraffitiLog.logErrorWithTag("CrashLogUploader", "crash log not sent: " + e);
                    }
                });
    }
}
