/*
 * Re-encodes a bitmap as JPEG, first at quality 100 and then at 90, 80 and lower in steps of 10,
 * until the encoded size in whole kilobytes is at most 1024. One method decodes the final bytes
 * back into a Bitmap, and the other returns them as a stream.
 */
package com.obnelor.graffitiview.imagesave;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public class BitmapCompressUtil {
    /**
     * 压缩
     */
    public static Bitmap compressToBitmap(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        // The integer division truncates, so 1,049,599 bytes gives 1024 and stops the loop, while
        // 1,049,600 gives 1025 and loops again. For example, 1,300,000 bytes at quality 100 gives
        // 1269, so the bitmap is re-encoded at 90, and at 80 if it is still too large.
        while (baos.toByteArray().length / 1024 > 1024) { // 循环判断如果压缩后图片是否大于1MB,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
        // Returns a new Bitmap decoded from the JPEG bytes; the input bitmap is only read.
        return BitmapFactory.decodeStream(isBm, null, null);// 把ByteArrayInputStream数据生成图片
    }

    /**
     * 压缩
     */
    public static ByteArrayInputStream compressToStream(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 1024) { // 循环判断如果压缩后图片是否大于1MB,大于继续压缩
            baos.reset(); // 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            options -= 10;// 每次都减少10
        }
        // The stream wraps the final encoded bytes, so reading it yields exactly the JPEG that
        // ended the loop.
        return new ByteArrayInputStream(baos.toByteArray());// 把压缩后的数据baos存放到ByteArrayInputStream中
    }
}
