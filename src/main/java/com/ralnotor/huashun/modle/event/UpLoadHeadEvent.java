package com.ralnotor.huashun.modle.event;

/**
 * Result of a head image upload: status 0 = failed, else imapath is the uploaded image's URL.
 */
public class UpLoadHeadEvent {

    private int status;
    private String imapath;

    public UpLoadHeadEvent(int status, String imapath) {
        this.status = status;
        this.imapath = imapath;
    }

    public int getStatus() {
        return status;
    }

    public String getImapath() {
        return imapath;
    }
}
