/*
 * Compresses a bitmap, saves the compressed bytes as an image file, then posts that file with user
 * and signing fields to the upload URL through OkGo. Progress, success and failure are reported as
 * Message objects handed to the Handler given to the constructor. saveAndUpload drives the chain:
 * BitmapCompressor's callback passes the stream to ImageStorage, and only a usable saved path
 * reaches uploadFile. uploadFile can also be called on its own with a path to an existing file.
 */
package com.obnelor.graffitiview.imagesave;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.obnelor.graffitiview.util.GraffitiLog;
import com.obnelor.graffitiview.util.TokenProvider;
import com.obnelor.graffitiview.crypto.Encryptor;
import com.obnelor.graffitiview.graffitiViewDraw.GraffitiConfig;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.ByteArrayInputStream;
import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class ImageUploadHandler {

    /**
     * Receives every upload result; the callbacks call its handleMessage directly instead of
     * posting the Message to its queue.
     */
    private Handler handler;//用handler来通知是否上传成功
    /**
     * Set inside the compression callback to the path ImageStorage returns, then passed on to the
     * upload.
     */
    private String savedPath;

    public ImageUploadHandler(Handler handler) {
        this.handler = handler;
    }


    /**
     * A null bitmap, or a null compressed stream in the callback, ends the call with no toast and
     * no message to the handler.
     */
    public void saveAndUpload(final Context context, Bitmap bitmap, final String fileName, final int userID) {
        if (null != bitmap) {
            BitmapCompressor compressor = new BitmapCompressor();
            compressor.compress(context, bitmap, fileName, new BitmapCompressor.CompressCallback() {
                @Override
                public void onCompressed(ByteArrayInputStream is) {
                    if (null != is) {
                        savedPath = ImageStorage.saveStream(is, fileName, context);
                        // ImageStorage returns "false" when the image could not be saved
                        if (TextUtils.isEmpty(savedPath) || "false".equals(savedPath) || TextUtils.isEmpty(fileName)) {
                            // The upload is skipped here, so the handler gets no success or error
                            // message for this case either.
                            Toast.makeText(context, "图片上传失败，未取得SD权限！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // userID is sent as its decimal string, so 42 becomes "42".
                        uploadFile(savedPath, fileName, "" + userID);
                    }
                }
            });
        }

    }


    /**
     * @param path         存储到SD卡的图片地址
     * @param fileName     存储到SD卡的文件名
     * @param userId       以UserID字段上传的值
     */
    public void uploadFile(final String path, final String fileName, final String userId) {
        GraffitiLog.logErrorWithTag("上传", "文件地址：" + path);
        GraffitiLog.logErrorWithTag("上传", "文件名：" + fileName);

        String token = TokenProvider.getToken();
        // The signing input is mechanismId and the current token joined by a plus sign; Encryptor
        // turns it, with the fixed key, into the hex VerificationKey field.
        String params = GraffitiConfig.mechanismId + "+" + token;
        String key = "YOUR_DYNAMIC_KEY";
        String verificationKey = Encryptor.encryptToHex(params,key);

        Log.e("MECHANISM_ID", GraffitiConfig.mechanismId);

        // tag(fileName) keys the request in OkGo so it can be cancelled by that name; the same
        // file is attached twice, as file1 with no content type and as imageFile typed image/jpg.
        PostRequest request = OkGo.post(GraffitiConfig.FILE_UPLOAD_URL)//
                .tag(fileName)//
                .params("Version",GraffitiConfig.SDK_VERSION,new boolean[]{})
                .params("UA","Android",new boolean[]{})
                .params("UserID", userId, new boolean[]{})
                .params("FileName", fileName, new boolean[]{})
                .params("Version", GraffitiConfig.SDK_VERSION, new boolean[]{})
                .params("VerificationKey", verificationKey, new boolean[]{})
                .params("file1", new File(path))
                .params("imageFile",new File(path),"image/jpg");

        request.execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //这里回调上传进度
                Message message = new Message();
                // progress is a fraction from 0 to 1 and the cast truncates, so 0.375 gives arg1
                // 37.
                message.arg1 = (int) (progress * 100);
                message.what = 10011;
                handler.handleMessage(message);
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                GraffitiLog.logErrorWithTag("上传", "上传成功 s = " + s);
                Message message = new Message();
                message.obj = s;
                // The raw response body travels in obj; parsing is left to the handler.
                message.what = 10010;
                handler.handleMessage(message);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The error Message carries only its what code; the exception and response are not
                // forwarded.
                super.onError(call, response, e);
                //这里回调上传错误信息
                Message message = new Message();
                message.what = 10012;
                handler.handleMessage(message);
            }
        });
    }
}
