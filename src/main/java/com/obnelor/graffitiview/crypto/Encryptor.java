/*
 * Reversible byte-shift cipher: each UTF-8 byte is offset by the matching key byte, with the key
 * repeating, plus one random byte. A two-byte header comes first: the key-byte sum plus that
 * random byte, then the random byte itself. decryptBytes checks the header against the key before
 * undoing the offsets, and the hex methods wrap the byte forms with ByteCodec.
 */
package com.obnelor.graffitiview.crypto;

import java.io.UnsupportedEncodingException;
import java.util.Random;

public class Encryptor {
    public Encryptor() {
    }

    public static String encryptToHex(String src, String key) {
        byte[] bytes = encryptBytes(key, src);
        return ByteCodec.getEncoder().encode(bytes);
    }

    /**
     * Rebuilds the header checksum from the key and src[1]; a mismatch means the wrong key or data
     * and returns an empty string. src must hold both header bytes.
     */
    public static String decryptBytes(String key, byte[] src) {
        String result = null;
        if (key.length() > 0 && src.length > 0) {
            byte[] keyBytes = key.getBytes();
            int keyLen = keyBytes.length;
            byte[] dst = new byte[src.length - 2];
            byte pivot1 = src[0];
            byte pivot2 = src[1];
            byte check = 0;

            for(int i = 0; i < keyLen; ++i) {
                check += keyBytes[i];
            }

            check += pivot2;
            if (check != pivot1) {
                result = "";
            } else {
                int srcLen = src.length;

                for(int i = 2; i < srcLen; ++i) {
                    // Byte math wraps mod 256: with key "ab" (97, 98) and pivot2 5, cipher byte
                    // -89 gives -89 - 97 - 5 = -191, which casts to 65, "A".
                    dst[i - 2] = (byte)(src[i] - keyBytes[(i - 2) % keyLen] - pivot2);
                }

                try {
                    result = new String(dst, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            result = "";
        }

        return result;
    }

    /**
     * Returns null, not an empty string, when hex or key is empty.
     */
    public static String decryptHex(String hex, String key) {
        String result = null;
        if (hex.length() > 0 && key.length() > 0) {
            byte[] bytes = ByteCodec.getDecoder().decode(hex);
            result = decryptBytes(key, bytes);
        }

        return result;
    }

    public static byte[] encryptBytes(String key, String src) {
        byte[] bytes = null;
        if (key.length() > 0 && src.length() > 0) {
            byte[] keyBytes = key.getBytes();

            try {
                bytes = src.getBytes("utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            int bytesLen = bytes.length;
            int keyLen = keyBytes.length;
            // Stored in byte 1 so decryption can undo it; it makes repeated encryptions of the
            // same text differ.
            byte pivot2 = (byte)(new Random().nextInt() % 255);
            byte[] newBytes = new byte[bytesLen + 2];
            // header: key checksum plus random offset, then the offset itself
            newBytes[0] = 0;

            for(int i = 0; i < keyLen; ++i) {
                newBytes[0] += keyBytes[i];
            }

            newBytes[0] += pivot2;
            newBytes[1] = pivot2;

            for(int i = 0; i < bytesLen; ++i) {
                newBytes[i + 2] = (byte)(bytes[i] + keyBytes[i % keyLen] + pivot2);
            }

            bytes = newBytes;
        }

        return bytes;
    }
}
