/*
 * Fetches a URL through OkGo with a FileCallback and reports the outcome through DownloadCallback
 * as a bare success or failure. The request is launched from a newly created thread. The
 * before-request and progress hooks are left empty, so no progress reaches the caller.
 */
package com.obnelor.graffitiview.download;

import android.content.Context;

import com.obnelor.graffitiview.util.GraffitiLog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class DefaultMusicDownloader implements MusicDownloader {

    private DownloadManager downloadManager;

    @Override
    public void download(final Context context,final String url, final String path, final DownloadCallback callback) {
        downloadManager = DownloadService.getDownloadManager();
        // download returns right after starting this thread, so the caller learns of completion
        // only through the callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                OkGo.get(url)
                        .tag(context)
                        .execute(new FileCallback(path) {
                            @Override
                            public void onBefore(BaseRequest request) {
                            }

                            @Override
                            public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            }

                            @Override
                            public void onError(okhttp3.Call call, Response response, Exception e) {
                                // The base FileCallback handling runs first, and only then is the
                                // caller told of the failure; the exception and response are not
                                // passed on.
                                super.onError(call, response, e);
                                callback.onFailure();
                            }

                            @Override
                            public void onSuccess(File file, Call call, Response response) {
                                // The file, call and response are dropped here; the caller gets
                                // only a no-argument success signal.
                                onFileSaved(file, call, response);
                            }

                            public void onFileSaved(File file, Call call, Response response) {
                                GraffitiLog.logInfo("mp3下载完成");
                                callback.onSuccess();

                            }
                        });
            }
        }).start();

    }
}
