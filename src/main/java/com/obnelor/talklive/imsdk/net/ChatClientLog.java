package com.obnelor.talklive.imsdk.net;

import com.obnelor.talklive.imsdk.utils.LogUtil;

/**
 * Trace of the IM client's requests and the server's replies.
 */
public class ChatClientLog {
    private static final String TAG = "ChatClient";

    public void log(String line) {
        LogUtil.info(TAG, line);
    }
}
