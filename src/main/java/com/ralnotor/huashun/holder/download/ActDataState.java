package com.ralnotor.huashun.holder.download;

/*活动课件当前状态*/
public interface ActDataState {
    /**
     * 课件处于异常状态
     */
    int DOWNLOAD_BAN = 0;
    /**
     * 未下载
     */
    int DOWNLOAD_NOT = 1;
    /**
     * 已下载
     */
    int DOWNLOAD_COMPLETED = 2;
    /**
     * 等待下载
     */
    int DOWNLOAD_WAIT = 3;
    /**
     * 取消
     */
    int DOWNLOAD_STOP = 4;
    /**
     * 下载中
     */
    int DOWNLOADING = 5;
    /**
     * 信息错误
     */
    int DOWNLOAD_ERROR = -1;
}
