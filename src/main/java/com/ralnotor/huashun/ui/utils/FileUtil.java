/*
 * Groups file helpers: resolving a Uri to a filesystem path, reporting free external space, asking
 * the media scanner to index a file, and decoding a bitmap at reduced size. Path resolution starts
 * in getFileAbsolutePath, which passes document Uris to getDocumentPath and plain content Uris to
 * getDataColumn. getDocumentPath may itself query through getDataColumn. Each path lookup returns
 * null when it cannot produce a path.
 */
package com.ralnotor.huashun.ui.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件相关工具
 */
public class FileUtil {

    /**
     * 由 Uri 得到文件的绝对路径（file:// 与 content://，含 4.4 以上的文档 Uri），得不到时返回 null
     */
    public static String getFileAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A Uri without a scheme is treated like a file Uri, and its path is returned as is.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        // Checked before the generic content case because document Uris also use the content
        // scheme but need their document id interpreted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(scheme)) {
            return getDataColumn(context, uri, null, null);
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String docId = DocumentsContract.getDocumentId(uri);
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            // Example: the id primary:DCIM/a.jpg becomes the external storage root plus
            // /DCIM/a.jpg. Ids on other volumes fall through to null.
            String[] split = docId.split(":");
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
        } else if ("com.android.providers.downloads.documents".equals(authority)) {
            // Ids prefixed with raw: already carry the path, so the four-character prefix is cut
            // off. Other ids are parsed as a number and looked up in the public downloads table.
            if (docId.startsWith("raw:")) {
                return docId.substring(4);
            }
            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
            return getDataColumn(context, contentUri, null, null);
        } else if ("com.android.providers.media.documents".equals(authority)) {
            // Media ids have the form type:rowId. For example, image:42 queries the images table
            // for the row whose _ID is 42.
            String[] split = docId.split(":");
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                // Any other type is searched in the general external files table.
                contentUri = MediaStore.Files.getContentUri("external");
            }
            return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        // Any runtime failure from the provider, or a missing _data column, is printed and turns
        // into null. The finally block closes the cursor on every path, including the early
        // return.
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 外部存储的可用空间，单位 MB
     */
    public static long getFreeMemory() {
        // Integer division truncates, so 1,572,864 usable bytes report as 1 MB.
        return Environment.getExternalStorageDirectory().getUsableSpace() / (1024 * 1024);
    }

    /**
     * 通知媒体库扫描新文件，使其出现在相册中
     */
    public static void refreshalbum(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The path is wrapped as a file Uri, the form the scan request carries.
        intent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 按目标宽高缩小采样读取图片，避免大图占用过多内存
     */
    public static Bitmap getBitmapFromFile(File file, int width, int height) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size without allocating pixels, so the sample size
        // can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        int sampleSize = 1;
        // The sample size doubles while the image, halved once more, would still cover both
        // targets. Example: a 4000x3000 image with target 1000x750 goes 1, 2, 4 and stops before 8
        // because 4000/8 is below 1000. The result is 1000x750, at least the target whenever the
        // original is.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
}
