/*
 * Holds one file's id, page-number text, name and directory, all as Strings, set together by the
 * single constructor and changeable through setters.
 */
package com.obnelor.graffitiview.bean;

public class FileInfo {
    /**
     * These fields are package-private, so other classes in this package can read and write them
     * directly without the getters.
     */
    String FileID;
    String PageNums;
    String FileName;
    String FileDir;


    /**
     * There is no no-argument constructor, so every instance needs all four values up front, in
     * the order id, pages, name, directory.
     */
    public FileInfo(String fileID, String pageNums, String fileName, String fileDir) {
        FileID = fileID;
        PageNums = pageNums;
        FileName = fileName;
        FileDir = fileDir;
    }

    public String getFileDir() {
        return FileDir;
    }

    public String getFileID() {
        return FileID;
    }

    public String getFileName() {
        return FileName;
    }

    public String getPageNums() {
        return PageNums;
    }

    public void setFileDir(String fileDir) {
        FileDir = fileDir;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setPageNums(String pageNums) {
        PageNums = pageNums;
    }
}
