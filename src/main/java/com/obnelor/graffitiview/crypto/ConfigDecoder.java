/*
 * Decodes the payload after a URL's scheme, reading it as Base64 first and otherwise as Encryptor
 * hex; failures inside the try give an empty string.
 */
package com.obnelor.graffitiview.crypto;

import android.util.Base64;

public class ConfigDecoder {
    public ConfigDecoder() {
    }

    public static String decodeConfig(String configUrl) {
        // Needs a "://" separator; without it, or with bad Base64 on the next line, the exception
        // escapes the try.
        String cfg = configUrl.toString().split("://")[1];
        byte[] debase64 = Base64.decode(cfg, 0);
        String result = "";

        try {
            result = new String(debase64, "utf-8");
            // plain Base64 payloads contain the user name; anything else is encrypted
            if (!result.contains("UserName")) {
                result = Encryptor.decryptHex(cfg, "YOUR_CIPHER_SALT");
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }

        return result;
    }
}
