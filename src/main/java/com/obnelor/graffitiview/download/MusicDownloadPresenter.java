/*
 * Links a caller to DefaultMusicDownloader. download passes the presenter itself as the
 * DownloadCallback, and the presenter then relays onSuccess and onFailure to the view's
 * downLoadMusicSuc and downLoadMusicFal. The constructor's context is stored, but download uses
 * the context passed to it.
 */
package com.obnelor.graffitiview.download;

import android.content.Context;

public class MusicDownloadPresenter implements MusicDownloadStarter, DownloadCallback {
    private MusicDownloader downloader;
    /**
     * This is the image package's DownloadCallback, a different type from this package's interface
     * of the same name, hence the full name.
     */
    private com.obnelor.graffitiview.image.DownloadCallback view;
    private Context context;

    public MusicDownloadPresenter(Context context, com.obnelor.graffitiview.image.DownloadCallback view) {
        this.view = view;
        downloader = new DefaultMusicDownloader();
        this.context = context;
    }

    @Override
    public void download(Context context, String url, String outputPath) {
        downloader.download(context, url, outputPath, this);
    }

    @Override
    public void onSuccess() {
        view.downLoadMusicSuc();
    }

    @Override
    public void onFailure() {
        view.downLoadMusicFal();
    }
}
