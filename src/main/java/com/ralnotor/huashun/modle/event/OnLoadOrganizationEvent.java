/*
 * Carries a uid and enid string pair; the two-argument constructor fills both at once, while the
 * no-arg one leaves both null for the setters.
 */
package com.ralnotor.huashun.modle.event;

public class OnLoadOrganizationEvent {
    private String uid;
    private String enid;
    public OnLoadOrganizationEvent() {
    }

    public OnLoadOrganizationEvent(String uid, String enid) {
        this.uid = uid;
        this.enid = enid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getEnid() {
        return enid;
    }

    public void setEnid(String enid) {
        this.enid = enid;
    }
}
