/*
 * Pairs a url with a boolean Result flag. The field name is capitalised, its accessors are
 * isResult and setResult, and it stays false until it is set.
 */
package com.ralnotor.huashun.modle.bean;

public class LiveRoomInfo {
    private String url;
    private boolean Result;

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
