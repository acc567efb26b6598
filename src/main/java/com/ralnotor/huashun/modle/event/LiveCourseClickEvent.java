package com.ralnotor.huashun.modle.event;

/**
 * A live course row was clicked: live type "1" enters the app room roomID, "2" opens webLiveUrl.
 */
public class LiveCourseClickEvent {

    private String liveType;
    private String roomID;
    private String webLiveUrl;

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getWebLiveUrl() {
        return webLiveUrl;
    }

    public void setWebLiveUrl(String webLiveUrl) {
        this.webLiveUrl = webLiveUrl;
    }
}
