package com.ralnotor.huashun.modle.event;

/**
 * Asks the course detail page to show another course.
 */
public class RecommendEvent {

    private String courseid;

    public RecommendEvent(String courseid) {
        this.courseid = courseid;
    }

    public String getCourseid() {
        return courseid;
    }
}
