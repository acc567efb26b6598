/*
 * Serializable record of a course room: command, group, URL and tunnel strings, a timestamp, and
 * the user's id, external id, name and type. It also holds a nested RoomInfoBean with host,
 * assistant, password and attendee ids, and a list of FileInfoBean entries, each giving a
 * directory, id, name and page count. Values go in only through setters and come out through
 * getters, and toString flattens the whole tree, nested beans included, into one string.
 */
package com.obnelor.talklive.imsdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No constructor is declared, so the strings, RoomInfo and FileInfo start as null and the ints at
 * 0 until their setters run.
 */
public class CourseRoomDetailInfo implements Serializable{

    private String Command;
    private String GroupID;
    private String URLID;
    private RoomInfoBean RoomInfo;
    /**
     * Stored as a 32-bit int, so the largest value it can hold is 2147483647.
     */
    private int Timestamp;
    private String Tunnel;
    private String UserExID;
    private int UserID;
    private String UserName;
    private int UserType;
    /**
     * setFileInfo keeps the caller's list by reference and getFileInfo returns that same list, so
     * later changes to it show through this object.
     */
    private List<FileInfoBean> FileInfo;

    public String getCommand() {
        return Command;
    }

    public void setCommand(String Command) {
        this.Command = Command;
    }

    public String getGroupID() {
        return GroupID;
    }

    public void setGroupID(String GroupID) {
        this.GroupID = GroupID;
    }

    public String getURLID() {
        return URLID;
    }

    public void setURLID(String URLID) {
        this.URLID = URLID;
    }

    public RoomInfoBean getRoomInfo() {
        return RoomInfo;
    }

    public void setRoomInfo(RoomInfoBean RoomInfo) {
        this.RoomInfo = RoomInfo;
    }

    public int getTimestamp() {
        return Timestamp;
    }

    public void setTimestamp(int Timestamp) {
        this.Timestamp = Timestamp;
    }

    public String getTunnel() {
        return Tunnel;
    }

    public void setTunnel(String Tunnel) {
        this.Tunnel = Tunnel;
    }

    public String getUserExID() {
        return UserExID;
    }

    public void setUserExID(String UserExID) {
        this.UserExID = UserExID;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int UserType) {
        this.UserType = UserType;
    }

    public List<FileInfoBean> getFileInfo() {
        return FileInfo;
    }

    public void setFileInfo(List<FileInfoBean> FileInfo) {
        this.FileInfo = FileInfo;
    }

    /**
     * Non-static inner class: each instance is tied to an enclosing CourseRoomDetailInfo, so
     * outside code must create it as outer.new RoomInfoBean(), and serializing it also writes out
     * that enclosing object.
     */
    public class RoomInfoBean implements Serializable {
        private int AssistantID;
        private int HostID;
        /**
         * NeedPassword and Password are set independently; nothing here requires Password to be
         * present when NeedPassword is true.
         */
        private boolean NeedPassword;
        private String Password;
        private int RoomID;
        private String RoomName;
        private int RoomType;
        /**
         * Attendee ids are boxed Integer values; setAttenderID stores the given list itself, not a
         * copy.
         */
        private List<Integer> AttenderID;

        public int getAssistantID() {
            return AssistantID;
        }

        public void setAssistantID(int AssistantID) {
            this.AssistantID = AssistantID;
        }

        public int getHostID() {
            return HostID;
        }

        public void setHostID(int HostID) {
            this.HostID = HostID;
        }

        public boolean isNeedPassword() {
            return NeedPassword;
        }

        public void setNeedPassword(boolean NeedPassword) {
            this.NeedPassword = NeedPassword;
        }

        public String getPassword() {
            return Password;
        }

        public void setPassword(String Password) {
            this.Password = Password;
        }

        public int getRoomID() {
            return RoomID;
        }

        public void setRoomID(int RoomID) {
            this.RoomID = RoomID;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public int getRoomType() {
            return RoomType;
        }

        public void setRoomType(int RoomType) {
            this.RoomType = RoomType;
        }

        public List<Integer> getAttenderID() {
            return AttenderID;
        }

        public void setAttenderID(List<Integer> AttenderID) {
            this.AttenderID = AttenderID;
        }

        /**
         * Strings are wrapped in single quotes, a null field prints as the word null, and
         * AttenderID uses the list's own toString, e.g. [3, 7].
         */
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
     * Also a non-static inner class with the same outer-instance binding; PageNums is an int here,
     * whereas the standalone FileInfo bean keeps it as a String.
     */
    public class FileInfoBean implements Serializable{
        private String FileDir;
        private int FileID;
        private String FileName;
        private int PageNums;

        public String getFileDir() {
            return FileDir;
        }

        public void setFileDir(String FileDir) {
            this.FileDir = FileDir;
        }

        public int getFileID() {
            return FileID;
        }

        public void setFileID(int FileID) {
            this.FileID = FileID;
        }

        public String getFileName() {
            return FileName;
        }

        public void setFileName(String FileName) {
            this.FileName = FileName;
        }

        public int getPageNums() {
            return PageNums;
        }

        public void setPageNums(int PageNums) {
            this.PageNums = PageNums;
        }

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

    /**
     * Concatenation calls RoomInfo.toString and, through the list, each FileInfoBean.toString; a
     * null RoomInfo or FileInfo just prints null, without an exception.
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
}
