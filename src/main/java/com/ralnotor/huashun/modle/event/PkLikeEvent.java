package com.ralnotor.huashun.modle.event;

/**
 * The like button of a PK board member was clicked.
 */
public class PkLikeEvent {

    private String memberId;

    public PkLikeEvent(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }
}
