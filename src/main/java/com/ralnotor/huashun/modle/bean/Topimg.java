/*
 * Holds one topimg string with a getter and setter.
 */
package com.ralnotor.huashun.modle.bean;

public class Topimg {

    private String topimg;

    public String getTopimg() {
        return topimg;
    }

    public void setTopimg(String topimg) {
        this.topimg = topimg;
    }
}
