/*
 * Signs requests and reads the server's JSON envelope. getCommonParams takes the stored user id
 * and token plus a current timestamp, and asks getSignatureArray for a random six-character str
 * and the MD5 sign over user id, timestamp and str. It returns all of these as request parameters.
 * The readers parse the response into a JsonObject on each call and pull status, info or data.
 * They fall back to an empty string whenever the text isn't a JSON object or the field is missing
 * or null.
 */
package com.ralnotor.huashun.ui.utils;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * 接口签名与返回结果解析。返回格式 {"status": "1" | "0" | "-99", "info": "...", "data": ...}，
 * "1" 成功，"0" 失败（info 为原因），"-99" 未登录或登录已过期。
 */
public class NetUtils {

    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Supplies the str characters, each drawn uniformly from the 62 in CHARS.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 签名：返回 {sign, str}，str 为 6 位随机字母数字，sign 为 userId + timestamp + str 的 MD5（小写十六进制）
     */
    public static String[] getSignatureArray(String timestamp, String userId) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            str.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        // The order is userId, then timestamp, then str, joined without separators. A null userId
        // enters as the text null through Java string concatenation.
        String sign = md5(userId + timestamp + str);
        return new String[]{sign, str.toString()};
    }

    /**
     * 按参数表中的 "userid" 与 "timestamp" 签名，返回 {sign, str}
     */
    public static String[] getSignData(Context context, HashMap<String, String> params) {
        // Only the userid and timestamp entries of the map are read. A missing entry is hashed as
        // the text null.
        return getSignatureArray(params.get("timestamp"), params.get("userid"));
    }

    /**
     * 带签名的公共参数：userid、qmct_token、timestamp、str、sign
     */
    public static WeakHashMap<String, Object> getCommonParams() {
        String userId = PreferenceUtils.getUserId();
        String timestamp = Utils.getCurrentTimestamp();
        // The same timestamp is both signed and sent, so the userid, timestamp and str parameters
        // are exactly the text that was hashed.
        String[] signatureArray = getSignatureArray(timestamp, userId);
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        params.put("userid", userId);
        params.put("qmct_token", PreferenceUtils.getQM_Token());
        params.put("timestamp", timestamp);
        params.put("str", signatureArray[1]);
        params.put("sign", signatureArray[0]);
        return params;
    }

    public static boolean isRight(String json) {
        // A malformed or non-object response gives an empty status, so it counts as not right.
        return "1".equals(getStatus(json));
    }

    /**
     * 为 true 时表示未登录或登录已过期（status 为 "-99"），调用方应重新登录
     */
    public static boolean isLoginExpired(String json) {
        return "-99".equals(getStatus(json));
    }

    public static String getStatus(String json) {
        return getString(json, "status");
    }

    public static String getInfo(String json) {
        return getString(json, "info");
    }

    /**
     * data 部分的 JSON 文本：对象或数组为其 JSON，字符串为字符串本身，null 或缺失为 ""
     */
    public static String getData(String json) {
        JsonObject object = parse(json);
        if (object == null) {
            return "";
        }
        JsonElement data = object.get("data");
        if (data == null || data.isJsonNull()) {
            return "";
        }
        if (data.isJsonPrimitive()) {
            // Primitives come back unquoted: data 5 gives the text 5, and a JSON string gives its
            // bare content. An object or array is returned as its JSON text.
            return data.getAsString();
        }
        return data.toString();
    }

    private static String getString(String json, String key) {
        JsonObject object = parse(json);
        if (object == null) {
            return "";
        }
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return "";
        }
        // Same rule as getData: primitives unquoted, objects and arrays as JSON text.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    private static JsonObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(json);
            // A valid JSON array or bare value also gives null, so callers only ever see objects.
            // Parse errors are swallowed into null.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns the signed byte into 0 to 255, and %02x pads it to two
                // digits. Byte -1 becomes ff and byte 10 becomes 0a, giving 32 lowercase hex
                // characters for the 16-byte digest.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5 and UTF-8, so these branches only
            // wrap the checked exceptions.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
