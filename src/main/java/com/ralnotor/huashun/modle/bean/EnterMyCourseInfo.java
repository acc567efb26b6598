package com.ralnotor.huashun.modle.bean;

import java.util.List;

/**
 * The whole myClass response; data holds the course rows.
 */
public class EnterMyCourseInfo {

    private List<EntCourseInfo> data;

    public List<EntCourseInfo> getData() {
        return data;
    }
}
