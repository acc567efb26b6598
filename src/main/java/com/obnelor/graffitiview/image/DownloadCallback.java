/*
 * Receives image and music download results; ImagePresenter calls only the image pair.
 */
package com.obnelor.graffitiview.image;

import android.graphics.Bitmap;

public interface DownloadCallback {
    void downLoadImageSuc(Bitmap bitmap, int position);
    void downLoadImageFal();
    void downLoadMusicSuc();
    void downLoadMusicFal();
}
