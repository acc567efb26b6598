/*
 * Holds one key string, set through the constructor and replaceable through the setter.
 */
package com.example.admin.eclassdemo.bean;

public class DynamicsKeyBean {

    public DynamicsKeyBean(String qian_cloud_key) {
        this.qian_cloud_key = qian_cloud_key;
    }

    private String qian_cloud_key;

    public String getQian_cloud_key() {
        return qian_cloud_key;
    }

    public void setQian_cloud_key(String qian_cloud_key) {
        this.qian_cloud_key = qian_cloud_key;
    }
}
