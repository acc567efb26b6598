// Stand-in for NoHttp's RequestQueue (not served by any registry): the app only cancels and stops it, which
// this does on the okhttp calls of its client, each tagged with its sign.
package com.yanzhenjie.nohttp.rest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class RequestQueue {

    private final OkHttpClient client;

    public RequestQueue(OkHttpClient client) {
        this.client = client;
    }

    public void cancelBySign(Object sign) {
        for (Call call : client.dispatcher().queuedCalls()) {
            if (sign != null && sign.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (sign != null && sign.equals(call.request().tag())) call.cancel();
        }
    }

    public void cancelAll() {
        client.dispatcher().cancelAll();
    }

    public void stop() {
        cancelAll();
    }
}
