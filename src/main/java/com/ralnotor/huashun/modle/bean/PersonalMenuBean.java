package com.ralnotor.huashun.modle.bean;

/**
 * A menu entry of the personal page: icon resource and title.
 */
public class PersonalMenuBean {

    private int imageRes;
    private String title;

    public PersonalMenuBean(int imageRes, String title) {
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
