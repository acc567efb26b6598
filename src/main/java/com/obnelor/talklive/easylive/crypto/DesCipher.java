/*
 * Offers two schemes. One is DES in CBC mode with PKCS5 padding, keyed by the caller and carried
 * as uppercase hex. The other is the byte scheme of CustomCipher under a constant key, reached
 * through encryptDefault, decryptDefault and encryptWithSuffix. The DES pair catches every
 * exception and returns null instead.
 */
package com.obnelor.talklive.easylive.crypto;

import com.obnelor.talklive.imsdk.utils.SuffixProvider;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Class of algorithm for encryption and decryption
 */
public class DesCipher {
    public static final String CIPHER_TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static String encryptWithSuffix(String content) {
        String result = "";

        // The text becomes content + "+" + the provider's suffix before encryption, so a
        // decrypting side gets both parts joined by a plus sign.
        result = content + "+" + SuffixProvider.getSuffix();

        result = encryptDefault(result);

        return result;
    }

    public static String encryptDes(String strKey, String content) {
        do {

            // A null content returns null without touching the key.
            if (content == null) {
                content = null;
                break;
            }
            try {
                // DESKeySpec reads the first 8 key bytes; a shorter key throws, and the catch
                // turns that into a null result.
                DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes());
                // Create a key factory
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
                // generateSecret key object
                SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
                // Use the key and construction parameters generated above to build the Cipher object
                Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
                // decryptDes builds its IV from the same bytes; a different IV would garble the
                // first decrypted block.
                IvParameterSpec ivParameterSpec = new IvParameterSpec("12345678".getBytes());
                cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
                // encrypt
                byte[] encryptedData = cipher.doFinal(content.getBytes());
                // Each byte becomes two hex characters, and the padded ciphertext is a multiple of
                // 8 bytes, so the hex length is a multiple of 16.
                String hexStr = toHex(encryptedData);
                content = hexStr;

            } catch (Exception e) {
                e.printStackTrace();
                content = null;
            }

        } while (false);

        return content;
    }

    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString().toUpperCase();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // Masking after the arithmetic shift picks each nibble, so byte -1 (0xFF) becomes "FF" and
        // 0x1A becomes "1A".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static String encryptDefault(String content) {
        return CustomCipher.encrypt(content, "YOUR_CIPHER_KEY");
    }

    public static String decryptDes(String strKey, String content) {
        do {

            if (content == null) {
                content = null;
                break;
            }
            try {
                DESKeySpec desKeySpec = new DESKeySpec(strKey.getBytes());
                // Create a key factory
                SecretKeyFactory keyFactory = SecretKeyFactory
                        .getInstance("DES");
                // generateSecret key object
                SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
                // Use the key and construction parameters generated above to build the Cipher object
                Cipher cipher = Cipher.getInstance(CIPHER_TRANSFORMATION);
                IvParameterSpec ivParameterSpec = new IvParameterSpec("12345678".getBytes());
                cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
                // decrypt
                byte[] decryptedData = cipher.doFinal(hexToBytes(content.getBytes()));
                content = new String(decryptedData);
            } catch (Exception e) {
                e.printStackTrace();
                content = null;
            }

        } while (false);

        return content;
    }

    private static byte[] hexToBytes(byte[] toByte) {
        if (toByte.length % 2 != 0)
            throw new IllegalArgumentException();

        byte[] output = new byte[toByte.length / 2];
        for (int i = 0; i < toByte.length; i += 2) {
            String byteValue = new String(toByte, i, 2);
            // parseInt yields 0..255, and the cast wraps values above 127, so "FF" gives 255 and
            // then -1.
            byte convertedByte = (byte) Integer.parseInt(byteValue, 16);
            output[i / 2] = convertedByte;
        }
        return output;
    }

    /**
     * Pairs with encryptDefault through the same constant key; returns null for empty input.
     */
    public static String decryptDefault(String content) {
        return CustomCipher.decryptText(content, "YOUR_CIPHER_KEY");
    }

}
