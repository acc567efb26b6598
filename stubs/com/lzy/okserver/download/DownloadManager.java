// Stand-in for okserver 1.x (not served by any registry): the app only fetches and keeps this
// manager (DownloadService.getDownloadManager()); it calls none of its methods.
package com.lzy.okserver.download;

public class DownloadManager {

    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    static DownloadManager getInstance() {
        return INSTANCE;
    }
}
