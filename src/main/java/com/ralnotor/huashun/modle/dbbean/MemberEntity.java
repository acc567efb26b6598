/*
 * Maps one member row of the local "member" table through ORMLite annotations, with every value
 * kept as text. Only head image, job name, member name and uid have getters, so these are the only
 * values readable through this class. The other columns are set before the row is saved, and
 * ORMLite can still match them in queries.
 */
package com.ralnotor.huashun.modle.dbbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A member of the company organization, stored locally (filled by OrganizationDownloadService).
 * ischeck: "0" not selected, "1" selected; sex "1" = male; is_teacher "1" = a lecturer, "0" not.
 */
@DatabaseTable(tableName = "member")
public class MemberEntity {

    /**
     * Filled by ORMLite on insert. uid is a plain column with no id or unique flag, so storing the
     * same member twice gives two rows with different keys.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String company_id;
    @DatabaseField
    private String all_parent_id;
    @DatabaseField
    private String department_id;
    @DatabaseField
    private String department_name;
    @DatabaseField
    private String head_image;
    @DatabaseField
    private String job_id;
    @DatabaseField
    private String job_name;
    @DatabaseField
    private String member_name;
    @DatabaseField
    private String uid;
    @DatabaseField
    private String ry_token;
    @DatabaseField
    private String name_py;
    /**
     * Left null until setIscheck is called, so a freshly built entity matches neither "0" nor "1"
     * in a query on this column. Set it before saving whenever selection state matters.
     */
    @DatabaseField
    private String ischeck;
    @DatabaseField
    private String sex;
    @DatabaseField
    private String job_summary_id;
    /**
     * Like ischeck, this stays null unless it is set, and null is not the same as the "0" value
     * for a non-lecturer.
     */
    @DatabaseField
    private String is_teacher;

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setAll_parent_id(String all_parent_id) {
        this.all_parent_id = all_parent_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public void setDepartment_name(String department_name) {
        this.department_name = department_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setRy_token(String ry_token) {
        this.ry_token = ry_token;
    }

    public void setName_py(String name_py) {
        this.name_py = name_py;
    }

    public void setIscheck(String ischeck) {
        this.ischeck = ischeck;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setJob_summary_id(String job_summary_id) {
        this.job_summary_id = job_summary_id;
    }

    public void setIs_teacher(String is_teacher) {
        this.is_teacher = is_teacher;
    }
}
