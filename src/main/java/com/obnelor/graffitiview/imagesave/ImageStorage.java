/*
 * Finds external storage, writes a byte stream to a file under a fixed subdirectory there, and
 * builds timestamped file names. saveStream returns the absolute path on success and the string
 * "false" on each failure it handles, showing a toast when it writes the file or when the stream
 * is null.
 */
package com.obnelor.graffitiview.imagesave;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.obnelor.graffitiview.graffitiViewDraw.RandomUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageStorage {
    /**
     * Computed once when the class loads, so a later change in storage state does not update it.
     */
    public static String defaultDir = getStorageDirectory() + "/Android/data/eClass_talk/";

    public static File getStorageDirectory() {
        File path = null;
        // Any state other than MEDIA_MOUNTED, read-only mounting included, yields null.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory();
        }

        return path;
    }

    public static String saveStream(ByteArrayInputStream inputStream, String imageName, Context context) {
        String imagedir = getStorageDirectory() + "/Android/data/qianClass/";
        if (imagedir == null) {
            return "false";
        }
        File imagefile = new File(imagedir + imageName);
        if (!imagefile.getParentFile().exists()) {
            // mkdir creates only the last directory level. If a higher level is missing, the
            // FileOutputStream below throws FileNotFoundException and "false" is returned.
            imagefile.getParentFile().mkdir();
        }
        if (inputStream == null) {
            Toast.makeText(context, "图片不存在", Toast.LENGTH_SHORT).show();
            return "false";
        }
        try {
            FileOutputStream fos = new FileOutputStream(imagefile);
            // Copies in 1024-byte chunks; a 2500-byte stream reads 1024, 1024 and 452 bytes, then
            // -1 ends the loop.
            byte[] b = new byte[1024];
            int j = 0;
            while ((j = inputStream.read(b)) != -1) {
                fos.write(b, 0, j);
            }
            fos.flush();
            fos.close();
            Toast.makeText(context, "图片保存在：" + imagefile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return "false";
        } catch (IOException e) {
            e.printStackTrace();
            return "false";
        }
        return imagefile.getAbsolutePath();
    }

    /**
     * The name is 14 digits from yyyyMMddHHmmss in the default time zone, then whatever
     * RandomUtil.randomString(10) returns, then .jpg.
     */
    public static String newImageFileName() {
        //图片名
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()))
                + RandomUtil.randomString(10) + ".jpg";
    }
}
