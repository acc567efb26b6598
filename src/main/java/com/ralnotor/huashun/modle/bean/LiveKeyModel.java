/*
 * Holds a single key string under qian_cloud_key, exposed only through its getter and setter.
 */
package com.ralnotor.huashun.modle.bean;

public class LiveKeyModel {

    /**
     * qian_cloud_key : <QIAN_CLOUD_KEY>
     */

    private String qian_cloud_key;

    public String getQian_cloud_key() {
        return qian_cloud_key;
    }

    public void setQian_cloud_key(String qian_cloud_key) {
        this.qian_cloud_key = qian_cloud_key;
    }
}
