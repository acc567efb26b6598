/*
 * A getter-only PK board entry in which every field is a string. So score and prise must be parsed
 * before comparing, and member_id and is_prise are checked as text against "-1" and "1".
 */
package com.ralnotor.huashun.modle.bean;

/**
 * A member on the PK board. member_id "-1" marks an empty slot; is_prise "1" = liked by me.
 */
public class EntActivityPkModel {

    private String member_id;
    private String is_prise;
    private String head_image;
    private String member_name;
    private String job_name;
    private String score;
    private String prise;
    private String tag;

    public String getMember_id() {
        return member_id;
    }

    public String getIs_prise() {
        return is_prise;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getScore() {
        return score;
    }

    public String getPrise() {
        return prise;
    }

    public String getTag() {
        return tag;
    }
}
