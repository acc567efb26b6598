/*
 * Listener with two outcomes, carrying no data about the file or the error.
 */
package com.obnelor.graffitiview.download;

public interface DownloadCallback {
    void onSuccess();

    void onFailure();
}
