package com.obnelor.talklive.imsdk.utils;

import com.obnelor.talklive.imsdk.config.ServerConfig;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Values stamped onto outgoing data: the token that ends a VerificationKey ("x+token") and the
 * send time of a chat message.
 */
public class SuffixProvider {

    public static String getSuffix() {
        return ServerConfig.getToken();
    }

    // Same form as the time the classroom shows for its own chat lines
    public static String currentTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }
}
