package com.ralnotor.huashun.modle.bean;

/**
 * 直播间状态
 */
public class LiveStateModel {

    /**
     * The capitalised field names are the JSON keys RoomID and Result.
     */
    private String RoomID;
    private String Result;

    /**
     * Sets both fields in one step; Result is a string here, unlike the boolean in LiveRoomInfo.
     */
    public LiveStateModel(String roomID, String result) {
        RoomID = roomID;
        Result = result;
    }

    public String getRoomID() {
        return RoomID;
    }

    public void setRoomID(String roomID) {
        RoomID = roomID;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
