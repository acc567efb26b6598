/*
 * Runs BitmapCompressUtil.compressToStream on an AsyncTask while a progress dialog is shown. When
 * the task finishes, it dismisses the dialog and passes the resulting stream to the callback on
 * the UI thread.
 */
package com.obnelor.graffitiview.imagesave;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.obnelor.graffitiview.util.GraffitiLog;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;

public class BitmapCompressor {
    private ProgressDialog progressDialog;

    public void compress(Context context, Bitmap rawBitmap,String fileName, CompressCallback callback) {
        CompressTask task = new CompressTask(context, rawBitmap,fileName, callback);
        // AsyncTask requires execute to be called on the UI thread, and each task instance can run
        // only once, which is why a new task is made per call.
        task.execute();
    }

    public interface CompressCallback {
        void onCompressed(final ByteArrayInputStream inputStream);
    }

    class CompressTask extends AsyncTask<Void, Integer, Integer> {

        private Context context;
        private CompressCallback callback;
        private ByteArrayInputStream cpsStream;
        private Bitmap bitmap;
        private String label;
        private String fileName;

        CompressTask(Context context, Bitmap bitmap,String fileName, CompressCallback callback) {
            this.context = context;
            this.callback = callback;
            this.bitmap=bitmap;
            this.fileName = fileName;
        }


        @Override
        protected void onPreExecute() {
            String text = "处理中...";
            // ProgressDialog.show needs a context that can host a dialog, such as an Activity.
            progressDialog = ProgressDialog.show(context, null, text);
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // Any exception is logged and swallowed, leaving cpsStream null, so the callback then
            // receives null rather than an error.
            try {
                cpsStream = com.obnelor.graffitiview.imagesave.BitmapCompressUtil.compressToStream(bitmap);
                GraffitiLog.logErrorWithTag("压缩图片",bitmap.toString());
            } catch (Exception e) {
                Logger.e(e.toString());
            }

            // The Integer result is never used; onPostExecute ignores it.
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... integers) {
            //do nothing
        }

        @Override
        protected void onPostExecute(Integer integer) {
            // The dialog is closed before the callback runs, so it is gone even if the callback
            // then shows toasts or fails.
            progressDialog.dismiss();
            callback.onCompressed(cpsStream);
        }
    }
}
