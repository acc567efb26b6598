/*
 * Carries one file's id, page count, name and directory, all required by the single constructor.
 * The page count is kept as text while the id is an int, so callers handle any numeric conversion
 * of the page count.
 */
package com.example.admin.eclassdemo.bean;

/**
 * <pre>
 * 文件类
 * </pre>
 */
public class FileInfo {

    /**
     * Fields have package access, so classes in this package can read them without the getters.
     */
    int FileID;
    String PageNums;
    String FileName;
    String FileDir;

    public  FileInfo(int FileID, String PageNums,
                      String FileName, String FileDir){
        this.FileID=FileID;
        this.PageNums=PageNums;
        this.FileName=FileName;
        this.FileDir=FileDir;
    }

    public int getFileID() {
        return FileID;
    }

    public void setFileID(int FileID) {
        this.FileID = FileID;
    }

    public String getPageNums() {
        return PageNums;
    }

    public void setPageNums(String PageNums) {
        this.PageNums = PageNums;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public String getFileDir() {
        return FileDir;
    }

    public void setFileDir(String FileDir) {
        this.FileDir = FileDir;
    }
}
