/*
 * Sends textbook files and related queries to the server as OkGo form POSTs and turns each
 * response into listener callbacks. Three calls sign with a VerificationKey built from the
 * mechanism id and the current token. Two of those three also send a SHA-1 hex hash of the file
 * made by hashFile. The other two calls take a caller-supplied certificate id and key instead.
 * Calls share no state beyond what they read from GraffitiConfig and TokenProvider.
 */
package com.obnelor.graffitiview.imagesave;

import com.obnelor.graffitiview.graffitiHandleInterface.OnAttachTextBookListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnCheckFileHashListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnGetTextBookStateListener;
import com.obnelor.graffitiview.graffitiHandleInterface.OnUpLoadTextBookListener;
import com.obnelor.graffitiview.graffitiViewDraw.GraffitiConfig;
import com.obnelor.graffitiview.util.GraffitiLog;
import com.obnelor.graffitiview.util.TokenProvider;
import com.obnelor.graffitiview.crypto.Encryptor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @desc TextBook上传，不同服务端的接口存在差异，提供多种上传方式
 */
public class TextBookUploader {

    /**
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @return 随机生成的请求编号
     */
    public static int uploadTextBook(String filePath, String fileName, String userID, final String roomId, final OnUpLoadTextBookListener listener) {
        //使用全局变量MECHANISM_ID 和 动态key做参数，生成verificationKey
        String token = TokenProvider.getToken();
        // Rebuilt on every call, so a token that changed since the last request is picked up;
        // getTextBookState and checkFileHash derive the key the same way.
        String params = GraffitiConfig.mechanismId + "+" + token;
        String key = "YOUR_DYNAMIC_KEY";
        final String verificationKey = Encryptor.encryptToHex(params, key);

        GraffitiLog.logErrorWithTag("MECHANISM_ID", GraffitiConfig.mechanismId);
        String fileHash = "";
        // If hashing throws, for example because the file is missing, the trace is printed and
        // fileHash keeps its initial value; the upload is still sent with that FileHash.
        try {
            fileHash = hashFile(filePath, "SHA1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        GraffitiLog.logErrorWithTag("uploadTextBook", userID + "||" + roomId + "||" + fileHash);

        // The random id is only returned to the caller; none of the posted fields carry it.
        int requestId = Math.abs(new Random().nextInt());
        // tag(fileName) keys this request in OkGo so a caller can cancel it by file name.
        PostRequest request = OkGo.post(GraffitiConfig.FILE_UPLOAD_URL)//
                .tag(fileName)//
                .params("Version", GraffitiConfig.SDK_VERSION, new boolean[]{})
                .params("UA", "Android", new boolean[]{})
                .params("UserID", userID, new boolean[]{})
                .params("RoomID", roomId, new boolean[]{})
                .params("FileName", fileName, new boolean[]{})
                .params("FileHash", fileHash, new boolean[]{})
                .params("VerificationKey", verificationKey, new boolean[]{})
                .params("file1", new File(filePath));

        request.execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //这里回调上传进度
                GraffitiLog.logErrorWithTag("textbook", "进度：currentSize = " + currentSize + ", totalSize = " + totalSize + ", progress = " + progress + ", networkSpeed = " + networkSpeed);
                // The fraction becomes a whole percent by truncation: 0.999 reports 99, and 100
                // arrives only when progress is exactly 1.
                listener.uploadProgress((int) (progress * 100));
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                GraffitiLog.logErrorWithTag("textbook", "上传成功 s = " + s);
                // s is the raw response body; parsing is left to the listener.
                listener.uploadSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //这里回调上传错误信息
                listener.uploadFailed(e.getMessage());
            }
        });
        return requestId;
    }

    /**
     * Reads the file through MessageDigest in 1024-byte chunks, so memory use does not grow with
     * file size, then hex-encodes the digest. hashType is a JCA algorithm name; "SHA1" yields 20
     * bytes and so 40 hex characters.
     */
    private static String hashFile(String filepath, String hashType)
            throws IOException, NoSuchAlgorithmException {
        FileInputStream fileInputStream = new FileInputStream(new File(filepath));
        byte[] buffer = new byte[1024];

        MessageDigest digest = MessageDigest.getInstance(hashType);
        int bytesCount;
        while ((bytesCount = fileInputStream.read(buffer)) != -1) {
            digest.update(buffer, 0, bytesCount);
        }
        fileInputStream.close();

        String fileHash = "";
        byte[] bytes = digest.digest();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces a three-digit hex string whose first digit is then dropped,
            // which keeps leading zeros: byte 0x0A gives 266, "10a", then "0a"; byte 0xFF gives
            // 511, "1ff", then "ff".
            String temp = Integer.toString((bytes[i] & 0xFF) + 0x100, 16).substring(1);
            fileHash += temp;
        }

        return fileHash;
    }

    /**
     * @param key 动态key
     */
    public static void attachTextBook(int fileId, int roomId, String certificateId, String key, final OnAttachTextBookListener listener) {
        // Posts to the upload URL without Version, UA or VerificationKey; the caller's
        // certificateId and key are the only credentials sent, and fileId and roomId go as int
        // fields.
        OkGo.post(GraffitiConfig.FILE_UPLOAD_URL)
                .params("CertificateID", certificateId, new boolean[]{})
                .params("RoomID", roomId, new boolean[]{})
                .params("FileID", fileId, new boolean[]{})
                .params("Key", key, new boolean[]{})
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // The response body is passed to the listener unchanged.
                        listener.attachSuccess(s);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        listener.attachFailed(e.getMessage());
                    }
                });
    }

    /**
     * @param fileId: 上传文件后返回的fileId
     */
    public static void getTextBookState(int fileId, final OnGetTextBookStateListener listener) {
        //使用全局变量MECHANISM_ID 和 动态key做参数，生成verificationKey
        String token = TokenProvider.getToken();
        String params = GraffitiConfig.mechanismId + "+" + token;
        String key = "YOUR_DYNAMIC_KEY";
        String verificationKey = Encryptor.encryptToHex(params, key);

        GraffitiLog.logErrorWithTag("MECHANISM_ID", GraffitiConfig.mechanismId);

        // Tagged with fileId, so repeated polls for the same file share one tag.
        PostRequest request = OkGo.post(GraffitiConfig.FILE_STATUS_URL)//
                .tag(fileId)//
                .params("Version", GraffitiConfig.SDK_VERSION, new boolean[]{})
                .params("UA", "Android", new boolean[]{})
                .params("FileID", fileId, new boolean[]{})
                .params("VerificationKey", verificationKey, new boolean[]{});

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                GraffitiLog.logErrorWithTag("getstate", "获取成功 s = " + s);
                listener.getStateSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //这里回调错误信息
                listener.getStateFailed(e.getMessage());
            }
        });
    }

    /**
     * 根据文件内容计算SHA1，检验该文件是否已上传
     * @param filePath 文件路径
     * @param listener 检验结果回调
     */
    public static void checkFileHash(String filePath, final OnCheckFileHashListener listener) {
        //使用全局变量MECHANISM_ID 和 动态key做参数，生成verificationKey
        String token = TokenProvider.getToken();
        String params = GraffitiConfig.mechanismId + "+" + token;
        String key = "YOUR_DYNAMIC_KEY";
        String verificationKey = Encryptor.encryptToHex(params, key);

        GraffitiLog.logErrorWithTag("MECHANISM_ID", GraffitiConfig.mechanismId);

        // A hashing failure is handled as in uploadTextBook: the check is still sent, and the same
        // value is used for both the FileHash field and the tag.
        String fileHash = "";
        try {
            fileHash = hashFile(filePath, "SHA1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The hash doubles as the request tag.
        PostRequest request = OkGo.post(GraffitiConfig.FILE_CHECK_URL)//
                .tag(fileHash)//
                .params("Version", GraffitiConfig.SDK_VERSION, new boolean[]{})
                .params("UA", "Android", new boolean[]{})
                .params("FileHash", fileHash, new boolean[]{})
                .params("VerificationKey", verificationKey, new boolean[]{});

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                GraffitiLog.logErrorWithTag("chechFileHash", "检验成功 s = " + s);
                listener.checkSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //这里回调错误信息
                listener.checkFailed(e.getMessage());
            }
        });
    }

    /**
     * 另一种上传方式，FileID由客户端随机生成
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @param certificateId 证书ID
     * @param key 动态key
     * @param listener 上传结果回调
     */
    public static void uploadTextBookWithCertificate(String filePath, String fileName, String certificateId, String key, final OnUpLoadTextBookListener listener){
        // FileID is taken from a random int here instead of coming from the server; the method
        // returns nothing, so the caller does not get this id back.
        int fileId = Math.abs(new Random().nextInt());
        // Goes to UPLOAD_URL, not FILE_UPLOAD_URL, and carries no Version, UA or VerificationKey.
        PostRequest request = OkGo.post(GraffitiConfig.UPLOAD_URL)//
                .tag(fileName)//
                .params("CertificateID", certificateId, new boolean[]{})
                .params("FileID", fileId, new boolean[]{})
                .params("FileName", fileName, new boolean[]{})
                .params("Key", key, new boolean[]{})
                .params("file1", new File(filePath));

        request.execute(new StringCallback() {
            @Override
            public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                //这里回调上传进度
                GraffitiLog.logErrorWithTag("textbook", "进度：currentSize = " + currentSize + ", totalSize = " + totalSize + ", progress = " + progress + ", networkSpeed = " + networkSpeed);
                // Same truncating percent conversion as in uploadTextBook.
                listener.uploadProgress((int) (progress * 100));
            }

            @Override
            public void onSuccess(String s, Call call, Response response) {
                GraffitiLog.logErrorWithTag("textbook", "上传成功 s = " + s);
                listener.uploadSuccess(s);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                //这里回调上传错误信息
                listener.uploadFailed(e.getMessage());
            }
        });
    }
}
