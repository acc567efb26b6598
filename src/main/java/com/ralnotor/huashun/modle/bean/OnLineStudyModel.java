/*
 * Describes one online-study course item, its download flag and local file data. The class is
 * package-private, so only code in this package can use it.
 */
package com.ralnotor.huashun.modle.bean;

class OnLineStudyModel {


    /**
     * activity_id : 6392
     * name : Android 文件下载实现
     * explain : 哟哟哟
     * is_download : N
     * file_path : /storage/emulated/0/hsty_training/live/Uploads/Dow 微信添加到iphone/Android 文件下载实现-Android_screen-6392.mp4
     * filesize : 4.4MB
     */

    private String activity_id;
    private String name;
    /**
     * course_file does not appear in the sample above and keeps its default null when no value is
     * supplied.
     */
    private String course_file;
    private String explain;
    private String is_download;
    /**
     * Holds a full local storage path, which may contain spaces as in the sample, so it should be
     * used as one string and not split.
     */
    private String file_path;
    /**
     * Already a display string with a unit, such as "4.4MB", and not a byte count.
     */
    private String filesize;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getCourse_file() {
        return course_file;
    }

    public void setCourse_file(String course_file) {
        this.course_file = course_file;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getIs_download() {
        return is_download;
    }

    public void setIs_download(String is_download) {
        this.is_download = is_download;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }
}
