/*
 * Contract for a download task that reports its app id and accepts progress updates.
 */
package com.ralnotor.huashun.holder.download;

/**
 * 下载任务被观察者
 */
public interface DownloadTaskObserve {
    long getAppId();
    void update(long progress);
}
