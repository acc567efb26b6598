package com.ralnotor.huashun.modle.bean;

import java.util.List;

/**
 * One page of lobby courses: the rows and the number of the last page.
 */
public class AllCourseModel {

    private String last_page;
    private List<CourseModel> rows;

    public String getLast_page() {
        return last_page;
    }

    public List<CourseModel> getRows() {
        return rows;
    }
}
