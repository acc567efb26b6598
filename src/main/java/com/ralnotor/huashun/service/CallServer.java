/*
 * Holds one shared NoHttp request queue and one shared download queue. getRequestInstance lazily
 * builds the singleton, whose constructor creates the request queue. The cancel and stop methods
 * all act on that queue. The download queue is separate, static and created on first use.
 */
package com.ralnotor.huashun.service;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.RequestQueue;

/**
 * 类的简述：封装Nohttp
 */

public class CallServer {

    private static CallServer callServer;

    private RequestQueue requestQueue;
    private static DownloadQueue downloadQueue;

    private CallServer() {
        requestQueue = NoHttp.newRequestQueue();
    }

    public synchronized static CallServer getRequestInstance() {
        if (callServer == null)
            callServer = new CallServer();
        return callServer;
    }

    /**
     * 获取下载队列单例
     *
     * @return downloadQueue
     */
    public static DownloadQueue getDownloadInstance() {
        // Created on first call with 3 as the pool size and reused afterwards; this method is not
        // synchronized.
        if (downloadQueue == null) downloadQueue = NoHttp.newDownloadQueue(3);
        return downloadQueue;
    }


    /**
     * 取消这个sign 标记的所有请求
     */
    public void cancelBySign(Object sign) {
        // Cancels every queued request tagged with this same sign object.
        requestQueue.cancelBySign(sign);
    }

    /**
     * 取消队列中 所有请求
     */
    public void cancelAll() {
        requestQueue.cancelAll();
    }

    /***
     * 停止线程（在关闭时候最好调用这个）
     */
    public void stopAll() {
        // Stops the queue's threads rather than just cancelling queued requests.
        requestQueue.stop();
    }



}
