/*
 * Callbacks for the first decoded frame of a remote video and for a user going offline.
 */
package com.obnelor.talklive.easylive.interfaces;

public interface OnListHandlerListener {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);
    void onUserOffline(int uid, int reason);
}
