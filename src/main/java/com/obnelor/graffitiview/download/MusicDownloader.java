/*
 * Downloads url to outputPath and reports the outcome through callback instead of returning it.
 */
package com.obnelor.graffitiview.download;

import android.content.Context;

public interface MusicDownloader {

    void download(Context context,String url, String outputPath, DownloadCallback callback);
}
