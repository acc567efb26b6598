package com.ralnotor.huashun.modle.bean;

/**
 * A grid entry of the home page: icon resource and title.
 */
public class GridViewBean {

    private int imageRes;
    private String title;

    public GridViewBean(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }
}
