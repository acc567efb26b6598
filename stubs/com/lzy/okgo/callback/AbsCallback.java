// Stand-in for OkGo 2.x (not served by any registry): base of the request callbacks; every method
// is called on the Android main thread except convertSuccess (worker thread).
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the network response into the result; runs on the worker thread. */
    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** A body read from the cache (see CacheMode). */
    public void onCacheSuccess(T t, Call call) {
    }

    /** Network failure, HTTP status outside 2xx, or convertSuccess failed; response may be null. */
    public void onError(Call call, Response response, Exception e) {
    }

    /** Progress of the request body being sent (posts with a body). */
    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** Progress of a download (FileCallback). */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
