/*
 * A reversible keyed byte scrambler with a random offset chosen for each message. encodeToBytes
 * writes a check byte, then the offset, then each UTF-8 byte shifted by a repeating key byte plus
 * the offset. decode recomputes the check byte and reverses the shift only if it matches. encode
 * and decodeText wrap this byte form in TextCodec text.
 */
package com.obnelor.talklive.imsdk.utils.crypto;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class KeyedCodec {
    public KeyedCodec() {
    }

    public static String encode(String srcContent, String key) {
        byte[] dstBytes = encodeToBytes(key, srcContent);
        String dstContent = TextCodec.getEncoder().encodeToString(dstBytes);
        return dstContent;
    }

    public static byte[] encodeToBytes(String key, String srcContent) {
        Object dstBytes = null;
        if (key.length() > 0 && srcContent.length() > 0) {
            byte[] byteKey = key.getBytes();
            byte[] srcBytes = null;

            try {
                srcBytes = srcContent.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int srcLength = srcBytes.length;
            int keyLength = byteKey.length;
            // nextInt() % 255 falls in -254..254, and the cast keeps only the low 8 bits, so ra
            // can be any byte value; it is stored unencoded at index 1 for decode.
            byte ra = (byte) (new Random().nextInt() % 255);
            dstBytes = new byte[srcLength + 2];
            ((byte[]) dstBytes)[0] = 0;

            // Index 0 becomes (sum of key bytes + ra) mod 256. For example, key "AB" (65+66=131)
            // with ra 5 gives 136, stored as byte -120.
            int i;
            for (i = 0; i < keyLength; ++i) {
                ((byte[]) dstBytes)[0] = (byte) (((byte[]) dstBytes)[0] + byteKey[i]);
            }

            ((byte[]) dstBytes)[0] = (byte) (((byte[]) dstBytes)[0] + ra);
            ((byte[]) dstBytes)[1] = ra;

            // Each byte adds the key byte at i mod keyLength plus ra, wrapping mod 256; with key
            // "AB" and ra 5, 'a' (97) becomes 97+65+5=167, stored as -89.
            for (i = 0; i < srcLength; ++i) {
                ((byte[]) dstBytes)[i + 2] = (byte) (srcBytes[i] + byteKey[i % keyLength] + ra);
            }
        }

        // Remains null when key or srcContent is empty.
        return (byte[]) dstBytes;
    }

    public static String decode(String key, byte[] srcBytes) {
        String dstContent = "";
        if (key.length() > 0 && srcBytes.length > 0) {
            byte[] byteKey = key.getBytes();
            int keyLength = byteKey.length;
            int dstLength = srcBytes.length - 2;
            byte[] dstBytes = new byte[dstLength];
            int result = 0;
            byte parityResult = srcBytes[0];
            byte ra = srcBytes[1];

            for (int i = 0; i < keyLength; ++i) {
                result += byteKey[i];
            }

            // The cast reduces the int sum mod 256 to match the stored byte; in the example, 131+5
            // gives -120, equal to index 0.
            result = (byte) (result + ra);
            // If the sum does not match, for instance with a different key, the loop is skipped
            // and the empty string is returned, not null.
            if (result == parityResult) {
                int length = srcBytes.length;

                for (int j = 2; j < length; ++j) {
                    // Subtracting the same key byte and ra undoes the shift: -89-65-5 is -159,
                    // which wraps to 97, 'a'.
                    dstBytes[j - 2] = (byte) (srcBytes[j] - byteKey[(j - 2) % keyLength] - ra);
                }

                try {
                    dstContent = new String(dstBytes, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    dstContent = null;
                }
            }
        }

        return dstContent;
    }

    public static String decodeText(String srcContent, String key) {
        byte[] srcBytes = null;
        // Empty text or an empty key gives null here, unlike the empty string that decode returns
        // on a check-byte mismatch.
        if (srcContent.length() > 0 && key.length() > 0) {
            srcBytes = TextCodec.getDecoder().decode(srcContent);
            return decode(key, srcBytes);
        } else {
            return null;
        }
    }
}
