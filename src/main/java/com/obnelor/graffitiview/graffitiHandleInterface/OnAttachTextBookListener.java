/*
 * Callbacks reporting an attach call's success result or failure message.
 */
package com.obnelor.graffitiview.graffitiHandleInterface;

public interface OnAttachTextBookListener {
    void attachSuccess(String result);

    void attachFailed(String message);
}
