/*
 * Carries one course id string, which stays null until setCourse_id is called.
 */
package com.ralnotor.huashun.modle.event;

public class AllCourseEvent {
    private String course_id;

    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
    }
}
