/*
 * Mutable file descriptor with an id, page count, name and directory, filled by either the
 * four-argument constructor or the setters; the fields have package access, so classes in this
 * package can also read them directly.
 */
package com.obnelor.talklive.imsdk.bean;

public class FileInfo {

    int FileID;
    /**
     * PageNums is a String here, so a count such as 12 must be parsed before arithmetic;
     * CourseRoomDetailInfo.FileInfoBean holds the same field as an int.
     */
    String PageNums;
    String FileName;
    String FileDir;

    public FileInfo() {
    }

    public FileInfo(int fileID, String pageNums, String fileName, String fileDir) {
        FileID = fileID;
        PageNums = pageNums;
        FileName = fileName;
        FileDir = fileDir;
    }

    public String getFileDir() {
        return FileDir;
    }

    public void setFileDir(String fileDir) {
        FileDir = fileDir;
    }

    public int getFileID() {
        return FileID;
    }

    public void setFileID(int fileID) {
        FileID = fileID;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getPageNums() {
        return PageNums;
    }

    public void setPageNums(String pageNums) {
        PageNums = pageNums;
    }
}
