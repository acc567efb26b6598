/*
 * Connects a caller's DownloadCallback to a GlideImageLoader: requestImage starts a load with this
 * presenter as the listener, and each listener result is passed straight on to the matching
 * DownloadCallback image method.
 */
package com.obnelor.graffitiview.image;

import android.content.Context;
import android.graphics.Bitmap;

public class ImagePresenter implements ImageRequester,ImageLoadListener {
    private Context context;
    private ImageLoader imageLoader;
    private DownloadCallback callback;

    public ImagePresenter(Context context, DownloadCallback callback) {
        this.callback = callback;
        this.context = context;
        // The loader is fixed here; no constructor or setter replaces it.
        this.imageLoader = new GlideImageLoader();
    }

    @Override
    public void onLoadFailed() {
        callback.downLoadImageFal();
    }

    @Override
    public void onLoadSucceeded(Bitmap bitmap, int position) {
        callback.downLoadImageSuc(bitmap, position);
    }

    @Override
    public void requestImage(String imageUrl, int position) {
        // The position passed here comes back unchanged in onLoadSucceeded, which lets the
        // callback match a bitmap to its request.
        imageLoader.load(context, imageUrl, position, this);
    }
}
