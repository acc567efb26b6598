/*
 * Plain data holder for an upload result: a success flag, file name, file id, an extra file id,
 * directory and a code string, with getters and setters only.
 */
package com.example.admin.eclassdemo.bean;

public class UploadFileReultBean {
    private boolean Result;
    private String FileName;
    private String FileID;
    private String FileExID;
    private String FileDir;
    private String code;

    /**
     * Leaves Result false and every string null until set.
     */
    public UploadFileReultBean() {
    }

    /**
     * Arguments follow the field order: result, name, id, extra id, directory, code.
     */
    public UploadFileReultBean(boolean result, String fileName, String fileID, String fileExID, String fileDir, String code) {
        Result = result;
        FileName = fileName;
        FileID = fileID;
        FileExID = fileExID;
        FileDir = fileDir;
        this.code = code;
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

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String fileID) {
        FileID = fileID;
    }

    public String getFileExID() {
        return FileExID;
    }

    public void setFileExID(String fileExID) {
        FileExID = fileExID;
    }

    public String getFileDir() {
        return FileDir;
    }

    public void setFileDir(String fileDir) {
        FileDir = fileDir;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
