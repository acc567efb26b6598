/*
 * Holds the logged-in user's profile as text fields read from a server response. Most fields are
 * read only through getters; birthday, sex and marry are the only ones with setters, so code
 * holding the object can update just these three in place. The codes in the class comment are not
 * checked anywhere here.
 */
package com.ralnotor.huashun.modle.bean;

/**
 * The logged-in user's profile. sex: "1" male, "2" female; marry: "1" single, "2" married;
 * is_teacher "1" = a lecturer.
 */
public class UserInfo {

    private String company_id;
    private String is_teacher;
    private String job_summary_id;
    private String head_image;
    private String nickname;
    private String member_level;
    private String signature;
    private String birthday;
    private String member_name;
    private String tel;
    private String sex;
    private String marry;
    private String work_number;
    private String department_name;
    private String job_name;
    private String user_name;

    public String getCompany_id() {
        return company_id;
    }

    public String getIs_teacher() {
        return is_teacher;
    }

    public String getJob_summary_id() {
        return job_summary_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMember_level() {
        return member_level;
    }

    public String getSignature() {
        return signature;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * Takes the date as plain text; no format is checked, so getBirthday returns exactly what was
     * last set.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getTel() {
        return tel;
    }

    public String getSex() {
        return sex;
    }

    /**
     * Accepts any text; keep to the "1"/"2" codes from the class comment, since nothing here
     * rejects other values.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMarry() {
        return marry;
    }

    /**
     * Like setSex, stores any text unchecked; pass "1" or "2" so later readers of marry get a
     * known code.
     */
    public void setMarry(String marry) {
        this.marry = marry;
    }

    public String getWork_number() {
        return work_number;
    }

    public String getDepartment_name() {
        return department_name;
    }

    public String getJob_name() {
        return job_name;
    }

    public String getUser_name() {
        return user_name;
    }
}
