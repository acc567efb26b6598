package com.example.admin.eclassdemo.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * Signing of the classroom's API calls and reading of the API envelope
 * {"status": "1" | "0" | "-99", "info": "...", "data": ...}.
 */
public class NetUtils {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Returns {sign, str}: str is a random 6-character alphanumeric string and sign the lowercase
     * hex MD5 of userId + timestamp + str.
     */
    public static String[] getSignatureArray(Context context, String timestamp, String userId) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            str.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        String sign = md5(userId + timestamp + str);
        return new String[]{sign, str.toString()};
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * True when the status of the response is "1".
     */
    public static boolean isRight(String s) {
        return "1".equals(getString(s, "status"));
    }

    /**
     * The info message of the response, "" if absent.
     */
    public static String getInfo(String s) {
        return getString(s, "info");
    }

    /**
     * The data value as JSON text: an object or array gives its JSON, a string the string itself,
     * null or missing "".
     */
    public static String getData(String s) {
        try {
            Object data = new JSONObject(s).opt("data");
            if (data == null || data == JSONObject.NULL) {
                return "";
            }
            return data.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String getString(String s, String key) {
        try {
            JSONObject object = new JSONObject(s);
            if (object.isNull(key)) {
                return "";
            }
            return object.optString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
