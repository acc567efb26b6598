/*
 * A getter-only lobby course row; extending RecyclerBaseModel lets it go straight into the
 * recycler adapters that the holders serve. All fields, dummy_study_num included, are strings, so
 * a count must be parsed before any arithmetic.
 */
package com.ralnotor.huashun.modle.bean;

import com.shuyu.common.model.RecyclerBaseModel;

/**
 * A public (lobby) course row. Serializable through RecyclerBaseModel, as HomeInfo needs.
 */
public class CourseModel extends RecyclerBaseModel {

    private String class_id;
    private String class_name;
    private String class_desc;
    private String class_pic;
    private String teacher_name;
    private String dummy_study_num;

    public String getClass_id() {
        return class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_desc() {
        return class_desc;
    }

    public String getClass_pic() {
        return class_pic;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getDummy_study_num() {
        return dummy_study_num;
    }
}
