/*
 * Result callback for one image load: a bare failure, or the bitmap plus its position.
 */
package com.obnelor.graffitiview.image;

import android.graphics.Bitmap;

public interface ImageLoadListener {
    void onLoadFailed();
    void onLoadSucceeded(Bitmap bitmap, int position);
}
