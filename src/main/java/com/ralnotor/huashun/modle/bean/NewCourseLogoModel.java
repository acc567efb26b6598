/*
 * Carries one has_new flag string, given at construction and changeable afterwards.
 */
package com.ralnotor.huashun.modle.bean;

public class NewCourseLogoModel {

    private String has_new;

    public NewCourseLogoModel(String has_new) {
        this.has_new = has_new;
    }

    public String getHas_new() {
        return has_new;
    }

    public void setHas_new(String has_new) {
        this.has_new = has_new;
    }
}
