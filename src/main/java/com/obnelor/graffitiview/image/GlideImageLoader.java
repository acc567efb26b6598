/*
 * Loads one image URL into a Bitmap with Glide and reports the outcome to an ImageLoadListener
 * along with the caller's position. The request is skipped when the Activity is finishing;
 * otherwise it is handed to TaskExecutor as a Runnable, and the SimpleTarget then calls
 * onLoadSucceeded or onLoadFailed.
 */
package com.obnelor.graffitiview.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.obnelor.graffitiview.util.TaskExecutor;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void load(final Context context, final String imageUrl, final int position, final ImageLoadListener listener) {

        // The try covers only the cast and the hand-off to TaskExecutor; exceptions thrown later
        // inside run or in the Glide callbacks are not caught here.
        try {
            // context must be an Activity; any other Context makes this cast throw, the catch
            // below prints it, and no listener method is called.
            if (!((Activity)context).isFinishing()){
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // asBitmap makes Glide decode to a Bitmap, and DiskCacheStrategy.SOURCE
                        // keeps the downloaded source data on disk so a repeated URL can be
                        // decoded again without a new download.
                        Glide
                                .with(context)
                                .load(imageUrl)
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .into(new SimpleTarget() {

                                    // The listener gets the same position that was passed to load.
                                    public void showBitmap(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        Log.i("downLoadImage = ", resource.toString());
                                        listener.onLoadSucceeded(resource, position);
                                    }

                                    @Override
                                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                                        // The raw SimpleTarget type hands over an Object, so this
                                        // cast relies on the asBitmap call above.
                                        showBitmap((Bitmap) resource, glideAnimation);
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        // The failure callback carries no position, so the
                                        // listener cannot tell which request failed.
                                        listener.onLoadFailed();
                                    }
                                });
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
