/*
 * Callbacks reporting a state query's success result or failure message.
 */
package com.obnelor.graffitiview.graffitiHandleInterface;

public interface OnGetTextBookStateListener {
    void getStateSuccess(String result);

    void getStateFailed(String message);
}
