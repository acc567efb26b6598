package com.example.admin.eclassdemo.bean;

/**
 * An already uploaded courseware file, one element of the getFileList data array.
 */
public class OnLineFileBean {
    private String file_id;
    private String file_name;

    public String getFile_id() {
        return file_id;
    }

    public String getFile_name() {
        return file_name;
    }
}
