package com.ralnotor.huashun.modle.bean;

/**
 * An enterprise banner image and the link it opens.
 */
public class EntBannerInfo {

    private String img_url;
    private String jump_url;

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
