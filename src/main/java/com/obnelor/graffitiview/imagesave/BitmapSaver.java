/*
 * Saves a bitmap by compressing it asynchronously through BitmapCompressor and then writing the
 * stream with ImageStorage.saveStream. The saved path is kept in the static lastSavedPath.
 */
package com.obnelor.graffitiview.imagesave;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.ByteArrayInputStream;

public class BitmapSaver {
    public static String lastSavedPath;

    /**
     * A null bitmap does nothing. Otherwise compression finishes later on the UI thread, so the
     * returned value is whatever lastSavedPath held when this method returns, which may be an
     * earlier save's path or null.
     */
    public static String saveBitmap(final Context context, Bitmap bitmap,final String fileName) {
        if (bitmap != null) {
            BitmapCompressor compressor = new BitmapCompressor();
            compressor.compress(context, bitmap,fileName, new BitmapCompressor.CompressCallback() {
                @Override
                public void onCompressed(ByteArrayInputStream inputStream) {
                    if (inputStream != null) {
                        lastSavedPath = ImageStorage.saveStream(inputStream,fileName, context);
                        // A toast is shown when saveStream gave an empty or null path or when
                        // fileName is empty.
                        if (TextUtils.isEmpty(lastSavedPath) || TextUtils.isEmpty(fileName)) {
                            Toast.makeText(context, "图片上传失败，未取得SD权限！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        return lastSavedPath;
    }
}
