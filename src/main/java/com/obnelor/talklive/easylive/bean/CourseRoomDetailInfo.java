/*
 * Carries room detail data: top-level user and routing values, one RoomInfoBean and a list of
 * FileInfoBean entries. The outer class and both nested classes implement Serializable. The nested
 * ones are inner (non-static) classes, so each instance holds a reference to an enclosing
 * CourseRoomDetailInfo, and serializing a nested object also serializes that outer object. All
 * members are plain accessors with no validation; ints default to 0 and references to null until
 * set.
 */
package com.obnelor.talklive.easylive.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Room detail class
 */
public class CourseRoomDetailInfo implements Serializable {

    private String Command;
    private String GroupID;
    private String URLID;
    /**
     * Null until set; creating a value outside this class needs an outer instance, as in
     * detail.new RoomInfoBean().
     */
    private RoomInfoBean RoomInfo;
    /**
     * An int, so a value above Integer.MAX_VALUE (2147483647) cannot be held here.
     */
    private int Timestamp;
    private String Tunnel;
    private String UserExID;
    private int UserID;
    private String UserName;
    private int UserType;
    /**
     * Null when no file list was set, so callers iterating it must check for null first.
     */
    private List<FileInfoBean> FileInfo;

    public String getCommand() {
        return Command;
    }

    public String getGroupID() {
        return GroupID;
    }

    public String getURLID() {
        return URLID;
    }

    public RoomInfoBean getRoomInfo() {
        return RoomInfo;
    }

    public int getTimestamp() {
        return Timestamp;
    }

    public String getTunnel() {
        return Tunnel;
    }

    public String getUserExID() {
        return UserExID;
    }

    public int getUserID() {
        return UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public int getUserType() {
        return UserType;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through it change this object.
     */
    public List<FileInfoBean> getFileInfo() {
        return FileInfo;
    }

    public void setCommand(String Command) {
        this.Command = Command;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    public void setURLID(String URLID) {
        this.URLID = URLID;
    }

    public void setRoomInfo(RoomInfoBean RoomInfo) {
        this.RoomInfo = RoomInfo;
    }

    public void setTimestamp(int Timestamp) {
        this.Timestamp = Timestamp;
    }

    public void setTunnel(String Tunnel) {
        this.Tunnel = Tunnel;
    }

    public void setUserExID(String UserExID) {
        this.UserExID = UserExID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    /**
     * Keeps the caller's list reference; later changes to that list show up here.
     */
    public void setFileInfo(List<FileInfoBean> FileInfo) {
        this.FileInfo = FileInfo;
    }

    /**
     * Builds the text from each field in turn, delegating to the nested beans' toString and the
     * list's own toString; null fields print as null.
     */
    @Override
    public String toString() {
        return "CourseRoomDetailInfo{" +
                "Command='" + Command + '\'' +
                ", GroupID='" + GroupID + '\'' +
                ", URLID='" + URLID + '\'' +
                ", RoomInfo=" + RoomInfo +
                ", Timestamp=" + Timestamp +
                ", Tunnel='" + Tunnel + '\'' +
                ", UserExID='" + UserExID + '\'' +
                ", UserID=" + UserID +
                ", UserName='" + UserName + '\'' +
                ", UserType=" + UserType +
                ", FileInfo=" + FileInfo +
                '}';
    }

    /**
     * Room settings for the detail; as an inner class it can be built only through an existing
     * CourseRoomDetailInfo.
     */
    public class RoomInfoBean implements Serializable {

        private int AssistantID;
        private int HostID;
        /**
         * Stored independently of Password; nothing in this class keeps the two consistent.
         */
        private boolean NeedPassword;
        private String Password;
        private int RoomID;
        private String RoomName;
        private int RoomType;
        /**
         * Null until set; holds boxed Integer ids, so entries may themselves be null.
         */
        private List<Integer> AttenderID;

        public int getAssistantID() {
            return AssistantID;
        }

        public int getHostID() {
            return HostID;
        }

        public boolean isNeedPassword() {
            return NeedPassword;
        }

        public String getPassword() {
            return Password;
        }

        public int getRoomID() {
            return RoomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public int getRoomType() {
            return RoomType;
        }

        /**
         * Returns the stored list directly, so changes made by callers affect this bean.
         */
        public List<Integer> getAttenderID() {
            return AttenderID;
        }

        public void setAssistantID(int AssistantID) {
            this.AssistantID = AssistantID;
        }

        public void setHostID(int HostID) {
            this.HostID = HostID;
        }

        public void setNeedPassword(boolean NeedPassword) {
            this.NeedPassword = NeedPassword;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public void setRoomType(int RoomType) {
            this.RoomType = RoomType;
        }

        public void setAttenderID(List<Integer> AttenderID) {
            this.AttenderID = AttenderID;
        }

        @Override
        public String toString() {
            return "RoomInfoBean{" +
                    "AssistantID=" + AssistantID +
                    ", HostID=" + HostID +
                    ", NeedPassword=" + NeedPassword +
                    ", Password='" + Password + '\'' +
                    ", RoomID=" + RoomID +
                    ", RoomName='" + RoomName + '\'' +
                    ", RoomType=" + RoomType +
                    ", AttenderID=" + AttenderID +
                    '}';
        }
    }


    /**
     * Describes one entry of the FileInfo list; like RoomInfoBean it needs an enclosing
     * CourseRoomDetailInfo to be created.
     */
    public class FileInfoBean implements Serializable {

        private String FileDir;
        private int FileID;
        private String FileName;
        /**
         * Plain int with no range check; defaults to 0 when never set.
         */
        private int PageNums;

        public String getFileDir() {
            return FileDir;
        }

        public int getFileID() {
            return FileID;
        }

        public String getFileName() {
            return FileName;
        }

        public int getPageNums() {
            return PageNums;
        }

        public void setFileDir(String FileDir) {
            this.FileDir = FileDir;
        }

        public void setFileID(int FileID) {
            this.FileID = FileID;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public void setPageNums(int PageNums) {
            this.PageNums = PageNums;
        }

        /**
         * Prints FileDir and FileName in quotes and the two ints bare, for example
         * FileInfoBean{FileDir='d', FileID=3, FileName='a', PageNums=12}.
         */
        @Override
        public String toString() {
            return "FileInfoBean{" +
                    "FileDir='" + FileDir + '\'' +
                    ", FileID=" + FileID +
                    ", FileName='" + FileName + '\'' +
                    ", PageNums=" + PageNums +
                    '}';
        }
    }
}
