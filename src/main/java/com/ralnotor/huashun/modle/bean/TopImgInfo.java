package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;

/**
 * A lobby banner image and the link it opens.
 */
public class TopImgInfo implements Serializable {

    private String img_url;
    private String jump_url;

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }
}
