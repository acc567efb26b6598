/*
 * Loads an image URL for a position and reports the result to the given listener.
 */
package com.obnelor.graffitiview.image;

import android.content.Context;

public interface ImageLoader {
    void load(Context context, String imageUrl, int position, ImageLoadListener loadListener);
}
