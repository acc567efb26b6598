/*
 * Wraps two ciphers behind string helpers. One is Encryptor with a fixed key, optionally after
 * appending the token from TokenProvider. The other is DES in CBC mode with PKCS5 padding, whose
 * output is uppercase hex. The DES pair returns its input unchanged on any exception, and
 * hexToBytes undoes bytesToHex for desDecrypt.
 */
package com.obnelor.graffitiview.crypto;

import com.obnelor.graffitiview.util.TokenProvider;
import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SignatureUtil {
    public static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public SignatureUtil() {
    }

    public static String encryptWithToken(String sourceStr) {
        // Text and token are joined by "+", so "abc" with token "t1" encrypts "abc+t1".
        String dstr = sourceStr + "+" + TokenProvider.getToken();
        return Encryptor.encryptToHex(dstr, "YOUR_CIPHER_KEY");
    }

    public static String desEncrypt(String key, String src) {
        // on failure the input is returned unchanged
        String finalResult = src;
        if (src != null) {
            try {
                // DESKeySpec uses the key's first 8 bytes and throws for shorter keys; that and
                // any other failure leave src as the result.
                DESKeySpec keySpec = new DESKeySpec(key.getBytes());
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey secretKey = keyFactory.generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
                // Mode 1 is Cipher.ENCRYPT_MODE; with a fixed IV, equal inputs under one key
                // always give equal output.
                cipher.init(1, secretKey, iv);
                byte[] encryptData = cipher.doFinal(src.getBytes());
                finalResult = bytesToHex(encryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return finalResult;
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        for(int i = 0; bytes != null && i < bytes.length; ++i) {
            // Masking with 255 gives 0..255, and one-digit results get a leading zero: byte -1
            // becomes "FF", byte 10 becomes "0A".
            String hex = Integer.toHexString(bytes[i] & 255);
            if (hex.length() == 1) {
                sb.append('0');
            }

            sb.append(hex);
        }

        return sb.toString().toUpperCase();
    }

    public static String encryptDefault(String sourceStr) {
        return Encryptor.encryptToHex(sourceStr, "YOUR_CIPHER_KEY");
    }

    public static String desDecrypt(String key, String src) {
        // on failure the input is returned unchanged
        String finalResult = src;
        if (src != null) {
            try {
                DESKeySpec keySpec = new DESKeySpec(key.getBytes());
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                SecretKey secretKey = keyFactory.generateSecret(keySpec);
                Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
                IvParameterSpec iv = new IvParameterSpec("12345678".getBytes());
                // Mode 2 is Cipher.DECRYPT_MODE; text is rebuilt with the platform default
                // charset, matching desEncrypt's getBytes.
                cipher.init(2, secretKey, iv);
                byte[] encryptData = cipher.doFinal(hexToBytes(src.getBytes()));
                finalResult = new String(encryptData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return finalResult;
    }

    private static byte[] hexToBytes(byte[] hexBytes) {
        // Odd length throws; desDecrypt catches it and returns src unchanged.
        if (hexBytes.length % 2 != 0) {
            throw new IllegalArgumentException();
        } else {
            byte[] bytes = new byte[hexBytes.length / 2];

            for(int i = 0; i < hexBytes.length; i += 2) {
                String item = new String(hexBytes, i, 2);
                // Parses two characters per byte, in either letter case; non-hex characters throw
                // NumberFormatException.
                int val = Integer.parseInt(item, 16);
                bytes[i / 2] = (byte)val;
            }

            return bytes;
        }
    }

    public static String decryptDefault(String sourceStr) {
        return Encryptor.decryptHex(sourceStr, "YOUR_CIPHER_KEY");
    }
}
