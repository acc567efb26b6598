/*
 * Plain holder for one string under the app_secret field, read and written only through its getter
 * and setter.
 */
package com.ralnotor.huashun.modle.bean;

public class AppSecretModel {

    /**
     * app_secret : <APP_SECRET>
     */

    private String app_secret;

    public String getApp_secret() {
        return app_secret;
    }

    public void setApp_secret(String app_secret) {
        this.app_secret = app_secret;
    }
}
