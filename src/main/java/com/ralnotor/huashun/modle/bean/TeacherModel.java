/*
 * Carries one recommended lecturer's id, name, photo URL, info and field as text. It implements
 * Serializable, so an instance can be put whole into an Intent or Bundle extra and handed between
 * screens.
 */
package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;

/**
 * A recommended lecturer.
 */
public class TeacherModel implements Serializable {

    private String teacher_id;
    private String teacher_name;
    private String teacher_photo_url;
    private String teacher_info;
    private String teacher_field;

    public String getTeacher_id() {
        return teacher_id;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getTeacher_photo_url() {
        return teacher_photo_url;
    }

    public String getTeacher_info() {
        return teacher_info;
    }

    public String getTeacher_field() {
        return teacher_field;
    }
}
