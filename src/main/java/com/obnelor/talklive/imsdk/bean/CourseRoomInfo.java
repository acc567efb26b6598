/*
 * Mutable description of a course room as one user sees it: the user's name, id and type alongside
 * the room's name, type, host id and password settings. It can be filled all at once through the
 * eight-argument constructor or piece by piece through setters after the no-argument constructor;
 * either way the values are stored exactly as given.
 */
package com.obnelor.talklive.imsdk.bean;

public class CourseRoomInfo {

    private String mUserName;
    private int mUserID;
    private int mUserType;
    private String mRoomName;
    private int mRoomType;
    private int mHostID;
    private boolean mNeedPassword;
    private String mPassword;


    /**
     * Arguments are assigned in order with no checks, so a null name or password is stored as
     * null.
     */
    public CourseRoomInfo(String mUserName, int mUserID, int mUserType, String mRoomName, int mRoomType, int mHostID, boolean mNeedPassword, String mPassword) {
        this.mUserName = mUserName;
        this.mUserID = mUserID;
        this.mUserType = mUserType;
        this.mRoomName = mRoomName;
        this.mRoomType = mRoomType;
        this.mHostID = mHostID;
        this.mNeedPassword = mNeedPassword;
        this.mPassword = mPassword;
    }

    /**
     * Leaves the strings null, the ints 0 and mNeedPassword false until the setters are called.
     */
    public CourseRoomInfo() {
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String UserName) {
        this.mUserName = UserName;
    }

    public int getUserID() {
        return mUserID;
    }

    public void setUserID(int UserID) {
        this.mUserID = UserID;
    }

    public int getUserType() {
        return mUserType;
    }

    public void setUserType(int UserType) {
        this.mUserType = UserType;
    }

    public String getRoomName() {
        return mRoomName;
    }

    public void setRoomName(String RoomName) {
        this.mRoomName = RoomName;
    }

    public int getRoomType() {
        return mRoomType;
    }

    public void setRoomType(int RoomType) {
        this.mRoomType = RoomType;
    }

    public int getHostID() {
        return mHostID;
    }

    public void setHostID(int HostID) {
        this.mHostID = HostID;
    }

    public boolean isNeedPassword() {
        return mNeedPassword;
    }

    public void setNeedPassword(boolean NeedPassword) {
        this.mNeedPassword = NeedPassword;
    }

    public String getPassword() {
        return mPassword;
    }

    public void setPassword(String Password) {
        this.mPassword = Password;
    }

    /**
     * Labels use the m-prefixed field names rather than the accessor names, so the output reads
     * mUserName='...' even though the getter is getUserName.
     */
    @Override
    public String toString() {
        return "CourseRoomInfo{" +
                "mUserName='" + mUserName + '\'' +
                ", mUserID=" + mUserID +
                ", mUserType=" + mUserType +
                ", mRoomName='" + mRoomName + '\'' +
                ", mRoomType=" + mRoomType +
                ", mHostID=" + mHostID +
                ", mNeedPassword=" + mNeedPassword +
                ", mPassword='" + mPassword + '\'' +
                '}';
    }
}
