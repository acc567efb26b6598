/*
 * Callbacks for an upload: success result, failure message and progress updates.
 */
package com.obnelor.graffitiview.graffitiHandleInterface;

public interface OnUpLoadTextBookListener {
    void uploadSuccess(String result);

    void uploadFailed(String message);

    void uploadProgress(int progress);
}
