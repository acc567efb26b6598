/*
 * Plain data holder for the result of a file state check: file id, status, directory, page count,
 * type, a success flag, file name and a code string. It has only getters and setters and does no
 * validation or conversion of its values.
 */
package com.example.admin.eclassdemo.bean;

public class CheckFileStateResultBean {
    private String FileID;
    private String FileStatus;
    private String FileDir;
    private int PageNums;
    private String FileType;
    /**
     * Exposed through isResult and setResult, the usual bean naming for a boolean.
     */
    private boolean Result;
    private String FileName;
    private String code;

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public String getFileStatus() {
        return FileStatus;
    }

    public void setFileStatus(String fileStatus) {
        FileStatus = fileStatus;
    }

    public String getFileDir() {
        return FileDir;
    }

    public void setFileDir(String fileDir) {
        FileDir = fileDir;
    }

    public int getPageNums() {
        return PageNums;
    }

    public void setPageNums(int pageNums) {
        PageNums = pageNums;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public boolean isResult() {
        return Result;
    }

    public void setResult(boolean result) {
        Result = result;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
