package com.ralnotor.huashun.modle.bean;

/**
 * Course detail: the course and its latest comment (null when there is none).
 */
public class Coursrdetail {

    private CourseInfo coursr_detail;
    private CommentInfo comments;

    public CourseInfo getCoursr_detail() {
        return coursr_detail;
    }

    public CommentInfo getComments() {
        return comments;
    }
}
