/*
 * Result of a photo upload: the stored file's id, name and directory as Strings, plus a boolean
 * success flag.
 */
package com.obnelor.graffitiview.bean;

public class UpLoadPhotoResult {
    private String FileID;
    private String FileName;
    private String FileDir;
    /**
     * The getter is isResult, following the bean convention for booleans; the flag reads false
     * when never set.
     */
    private boolean Result;

    public String getFileDir() {
        return FileDir;
    }

    public String getFileID() {
        return FileID;
    }

    public String getFileName() {
        return FileName;
    }

    public boolean isResult() {
        return Result;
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

    public void setResult(boolean result) {
        Result = result;
    }
}
