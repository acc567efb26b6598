// Stand-in for okserver 1.x (not served by any registry): gives the single DownloadManager.
package com.lzy.okserver.download;

public class DownloadService {

    private DownloadService() {
    }

    public static DownloadManager getDownloadManager() {
        return DownloadManager.getInstance();
    }
}
