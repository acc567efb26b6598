/*
 * Writes a screenshot of the activity to a newly named file in ImageStorage's default directory
 * and shows a toast when the write succeeds; nothing is uploaded here.
 */
package com.obnelor.graffitiview.imagesave;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;

public class ScreenshotSaver {

    public static void saveScreenshot(Activity activity, Handler handler, int requestId) {
        String fileName = ImageStorage.newImageFileName();
        String fullPath = ImageStorage.defaultDir + fileName;
        boolean saved = ScreenshotWriter.writeScreenshot(activity, new File(fullPath), activity);
        if (saved) {
            Toast.makeText(activity, "截屏成功", Toast.LENGTH_SHORT).show();
            // Checked only after a successful write, so this toast would follow the success toast.
            if (TextUtils.isEmpty(fullPath) || TextUtils.isEmpty(fileName)) {
                Toast.makeText(activity, "图片上传失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
