// Stand-in for NoHttp 1.1.x (not served by any registry): factory of the request and download queues,
// which run over one shared okhttp 3.x client.
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import okhttp3.OkHttpClient;

public class NoHttp {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private NoHttp() {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue(CLIENT);
    }

    public static DownloadQueue newDownloadQueue(int threadPoolSize) {
        return new DownloadQueue(CLIENT, threadPoolSize);
    }
}
