/*
 * Turns text into keyed bytes and back. encode adds a key byte and a random byte to each UTF-8
 * byte, behind a check byte and the random byte, and encrypt wraps the result in TextCodec text.
 * decryptText decodes such text, and decrypt verifies the check byte before subtracting. Both
 * sides need the same key.
 */
package com.obnelor.talklive.easylive.crypto;

import com.obnelor.talklive.imsdk.utils.crypto.TextCodec;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class CustomCipher {

    public static String encrypt(String originalText, String originalKey) {
        byte[] cipher = encode(originalKey, originalText);
        String result = TextCodec.getEncoder().encodeToString(cipher);
        return result;
    }

    public static String decrypt(String key, byte[] value) {
        String rclear = "";

        // Empty key or value skips everything and returns the empty string; the layout read below
        // is the one encode writes: check byte, random byte, then payload.
        if (key.length() > 0 && value.length > 0) {
            byte[] akey = key.getBytes();
            int len = value.length - 2;
            int lenkey = akey.length;
            byte[] rvalue = new byte[len];

            byte byteRand = value[0];
            byte ktotal = value[1];

            byte tempktotal = 0x00;
            for (int iInt = 0; iInt < lenkey; iInt++) {
                tempktotal += akey[iInt];
            }
            // Byte addition wraps: with key "ab" (97+98=195, stored as -61) and random byte 5, the
            // expected check byte is -56.
            tempktotal += ktotal;

            // the first byte is the checksum of the key bytes plus the random byte
            if (tempktotal != byteRand) {
                return "";
            }

            for (int iInt = 2; iInt < value.length; iInt++) {
                // Undoes encode's addition; continuing the example, payload byte -89 gives
                // -89-97-5=-191, which wraps to 65, the letter A.
                rvalue[iInt - 2] = (byte) (value[iInt] - akey[(iInt - 2) % lenkey] - ktotal);
            }

            try {
                rclear = new String(rvalue, "utf-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
                rclear = null;
            }

        }

        return rclear;
    }

    public static String decryptText(String originalText, String orignalKey) {
        do {

            // Empty text or key returns null; do/while(false) just gives break a block to leave.
            if (originalText.length() <= 0 || orignalKey.length() <= 0) {
                break;
            }

            String key = orignalKey;

            byte[] value = TextCodec.getDecoder().decode(originalText);

            return decrypt(key, value);

        } while (false);

        return null;
    }

    public static byte[] encode(String key, String clear) {
        do {
            if (key.length() <= 0 || clear.length() <= 0) {
                break;
            }
            byte[] akey = key.getBytes();
            byte[] bclear = null;

            try {
                bclear = clear.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int len = bclear.length;
            int lenkey = akey.length;

            int charRand = new Random().nextInt();
            // The remainder of a signed int lies between -254 and 254 and is then cast to a byte,
            // wrapping into -128..127.
            byte byteRand = (byte) (charRand % 255);

            byte[] bkey = new byte[len + 2];
            bkey[0] = 0x00;
            for (int iInt = 0; iInt < lenkey; iInt++) {
                bkey[0] += akey[iInt];
            }

            bkey[0] += byteRand;
            bkey[1] = byteRand;

            for (int iInt = 0; iInt < len; iInt++) {
                // Each payload byte is the clear byte plus a key byte (the key reused cyclically)
                // plus the random byte, e.g. 65+97+5=167, stored as -89.
                bkey[iInt + 2] = (byte) (bclear[iInt] + akey[iInt % lenkey] + byteRand);
            }

            return bkey;

        } while (false);

        return null;
    }
}
