package com.ralnotor.huashun.modle.event;

/**
 * The organization tables were refreshed: "1" done, "0" failed.
 */
public class RefreshOrganizationEvent {

    private String state;

    public RefreshOrganizationEvent(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }
}
