/*
 * Pairs a course id string with an int position; both are set only through setters, so the
 * position defaults to 0 and the id to null.
 */
package com.ralnotor.huashun.modle.event;

public class SearchCourseEvent {
    private String course_id;
    private int positon;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }
}
