/*
 * Callbacks delivering a result string, a failure code with message, or completion.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

public interface OnDrawResultListener {
    void onResult(String result);

    void onFailed(int code, String message);

    void onComplete();
}
