/*
 * Callbacks reporting a file hash check's success result or failure message.
 */
package com.obnelor.graffitiview.graffitiHandleInterface;

public interface OnCheckFileHashListener {
    void checkSuccess(String result);

    void checkFailed(String message);
}
