// Stand-in for NoHttp's DownloadQueue (not served by any registry): the app only creates it; it allows at
// most the given number of downloads at once on its okhttp client.
package com.yanzhenjie.nohttp.download;

import okhttp3.OkHttpClient;

public class DownloadQueue {

    private final OkHttpClient client;

    public DownloadQueue(OkHttpClient client, int threadPoolSize) {
        this.client = client.newBuilder().build();
        this.client.dispatcher().setMaxRequests(threadPoolSize);
    }
}
