/*
 * Starts fetching url into outputPath; the result comes back through a listener, not as a return
 * value.
 */
package com.obnelor.graffitiview.download;

import android.content.Context;

public interface MusicDownloadStarter {

    void download(Context context, String url, String outputPath);

}
