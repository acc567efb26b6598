/*
 * Carries a refresh_type string, set only through the setter and null before that.
 */
package com.ralnotor.huashun.modle.event;

public class RefreshEvent {
    private String refresh_type;

    public String getRefresh_type() {
        return refresh_type;
    }

    public void setRefresh_type(String refresh_type) {
        this.refresh_type = refresh_type;
    }
}
