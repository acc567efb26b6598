// Stand-in for OkGo 2.x (not served by any registry): callback that saves the response body to a file
// and reports downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.os.Environment;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {

    private static final long PROGRESS_INTERVAL_MS = 200;

    private final File destFile;

    /**
     * @param destFileName a file name, saved in &lt;external storage&gt;/download/, or an absolute path
     */
    public FileCallback(String destFileName) {
        File given = new File(destFileName);
        // An absolute name is used as the whole path here, while OkGo's FileCallback puts any
        // given name under its download folder.
        if (given.isAbsolute()) {
            destFile = given;
        } else {
            destFile = new File(new File(Environment.getExternalStorageDirectory(), "download"), destFileName);
        }
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) throw new IOException("empty response body");
        File dir = destFile.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            body.close();
            throw new IOException("cannot create folder " + dir);
        }
        final long total = body.contentLength();
        InputStream in = body.byteStream();
        OutputStream out = null;
        boolean ok = false;
        try {
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            long current = 0;
            long lastTime = System.currentTimeMillis();
            long lastSize = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                boolean done = total > 0 && current >= total;
                if (now - lastTime >= PROGRESS_INTERVAL_MS || done) {
                    long elapsed = Math.max(1, now - lastTime);
                    postProgress(current, total, (current - lastSize) * 1000 / elapsed);
                    lastTime = now;
                    lastSize = current;
                }
            }
            out.flush();
            if (total <= 0) postProgress(current, current, 0);
            ok = true;
            return destFile;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (!ok) destFile.delete();
        }
    }

    private void postProgress(final long current, final long total, final long speed) {
        OkGo.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                float progress = total > 0 ? (float) current / total : 0f;
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
