/*
 * Uploads local files one at a time as multipart posts to URLConstants.OSS_UPLOAD and reports the
 * addresses the server returns. ossUpload walks the list through uploadNext, which starts each
 * next upload only from the previous one's success callback, so files go strictly in order.
 * ossHeadImaUpload sends a single file and posts its outcome on EventBus instead of to the
 * listener. Both paths go through upload, which checks the file and turns the server reply into a
 * success or failure callback. The listener is held on the shared instance and must be set before
 * ossUpload is called.
 */
package com.ralnotor.huashun.ui.utils;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.ralnotor.huashun.common.URLConstants;
import com.ralnotor.huashun.modle.event.UpLoadHeadEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Response;

/**
 * 文件上传到对象存储（URLConstants.OSS_UPLOAD，multipart 字段 "file"，返回的 data 为文件地址）
 */
public class OssUtils {

    /**
     * Receives batch results from ossUpload; failure messages are the server's info text, the
     * exception message, "上传失败" when there is no exception, or "文件不存在" for a missing file.
     */
    public interface OnLoadoSSListener {
        /**
         * 全部上传完成，地址与传入的路径顺序一致
         */
        void onLoadSuccess(List<String> fileUrls);

        /**
         * 每上传完一个文件，给出其地址
         */
        void onLoadProgress(String uri);

        void onLoadFailure(String msg);

        void onVideoLoadSuccess(List<String> fileUrls);

        void onSingleImaLoadSuccess(String fileUrls);
    }

    /**
     * Internal outcome of one upload, which lets the batch chain and the avatar upload react
     * differently to the same request.
     */
    private interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String msg);
    }

    private static OssUtils sInstance;
    private OnLoadoSSListener mOnLoadoSSListener;

    private OssUtils() {
    }

    public static OssUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new OssUtils();
        }
        return sInstance;
    }

    public void setOnLoadoSSListener(OnLoadoSSListener onLoadoSSListener) {
        mOnLoadoSSListener = onLoadoSSListener;
    }

    /**
     * 依次上传多个文件，完成后回调 onLoadSuccess，任一失败回调 onLoadFailure 并停止
     */
    public void ossUpload(List<String> paths) {
        // The paths are copied so a caller changing its list mid-batch cannot shift the indexes.
        // The listener is read once here, so a later setOnLoadoSSListener does not redirect a
        // batch already running. An empty list reaches onLoadSuccess at once with an empty list.
        uploadNext(new ArrayList<>(paths), 0, new ArrayList<String>(), mOnLoadoSSListener);
    }

    private void uploadNext(final List<String> paths, final int index, final List<String> urls,
                            final OnLoadoSSListener listener) {
        // The recursion ends once every index has succeeded; for [a, b] this runs with index 2,
        // after urls holds both addresses in path order.
        if (index >= paths.size()) {
            if (listener != null) {
                listener.onLoadSuccess(urls);
            }
            return;
        }
        upload(paths.get(index), new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                urls.add(url);
                if (listener != null) {
                    listener.onLoadProgress(url);
                }
                // The next file starts only after this one succeeded. For [a, b, c] with b
                // failing, the listener gets onLoadProgress(urlA), then onLoadFailure, and c is
                // never sent.
                uploadNext(paths, index + 1, urls, listener);
            }

            @Override
            public void onFailure(String msg) {
                // A failure ends the chain without onLoadSuccess; addresses already gathered were
                // reported only through the earlier onLoadProgress calls.
                if (listener != null) {
                    listener.onLoadFailure(msg);
                }
            }
        });
    }

    /**
     * 上传头像，结果以 UpLoadHeadEvent 发出（status 0 失败，1 成功）
     */
    public void ossHeadImaUpload(String path) {
        upload(path, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                EventBus.getDefault().post(new UpLoadHeadEvent(1, url));
            }

            @Override
            public void onFailure(String msg) {
                EventBus.getDefault().post(new UpLoadHeadEvent(0, null));
            }
        });
    }

    private void upload(String path, final UploadCallback callback) {
        // A null path, or one that is not a regular file, fails at once without any network call.
        if (path == null || !new File(path).isFile()) {
            callback.onFailure("文件不存在");
            return;
        }
        PostRequest request = OkGo.post(URLConstants.OSS_UPLOAD);
        for (Map.Entry<String, Object> entry : NetUtils.getCommonParams().entrySet()) {
            request.params(entry.getKey(), String.valueOf(entry.getValue()));
        }
        request.params("file", new File(path))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (NetUtils.isRight(s)) {
                            callback.onSuccess(NetUtils.getData(s));
                        } else {
                            callback.onFailure(NetUtils.getInfo(s));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        callback.onFailure(e == null ? "上传失败" : e.getMessage());
                    }
                });
    }
}
