/*
 * Supplies a request code and permissions, then receives the grant outcome.
 */
package com.ralnotor.huashun.utils;

public interface PermissionInterface {

    int getPermissionsRequestCode();
    String[] getPermissions();
    void requestPermissionsSuccess();
    void requestPermissionsFail();

}
