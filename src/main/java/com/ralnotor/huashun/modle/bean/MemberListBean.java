/*
 * Holds one member record as plain strings: organisation placement (company, department, job),
 * display data (name, its pinyin form, head image) and flags, each behind a getter and setter.
 * Nothing here validates, converts or links fields, so every rule about their values lives in the
 * code that fills or reads them.
 */
package com.ralnotor.huashun.modle.bean;

public class MemberListBean {

    /**
     * The sex getter and setter sit above the field block but work on the same private field
     * declared with the others; the sample below shows the value "1", kept as text.
     */
    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * sex : 1
     * job_summary_id : 	1939542
     * is_teacher : Y
     * is_blacklist : N
     * all_parent_id : 121,258
     * company_id : 1
     * department_id : 258
     * department_name : 人资培训部
     * is_new_member : 1
     * is_permanent_employee : Y
     * job_id : 23
     * job_name : 人资总监
     * job_sign : N
     * member_type_id : 2
     * team_record_id : 0
     * uid : 15
     */

    private String all_parent_id;
    private String company_id;
    /**
     * In the sample, department_id "258" is also the last entry of the comma-separated
     * all_parent_id "121,258"; nothing in this class splits that string or checks that the two
     * agree.
     */
    private String department_id;
    private String department_name;
    private String head_image;
    private String job_id;
    private String job_name;
    private String member_name;
    private String member_name_pinyin;
    private String ry_token;
    private String uid;
    /**
     * Kept as the raw flag text ("Y" in the sample), so callers compare strings rather than
     * booleans.
     */
    private String is_teacher;
    private String sex;



    /**
     * Declared apart from the other fields but handled the same way; the sample shows it as
     * digits, still stored as a String.
     */
    private String job_summary_id;


    public String getJob_summary_id() {
        return job_summary_id;
    }

    public void setJob_summary_id(String job_summary_id) {
        this.job_summary_id = job_summary_id;
    }

    public String getIs_teacher() {
        return is_teacher;
    }

    public void setIs_teacher(String is_teacher) {
        this.is_teacher = is_teacher;
    }

    public String getAll_parent_id() {
        return all_parent_id;
    }

    public void setAll_parent_id(String all_parent_id) {
        this.all_parent_id = all_parent_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(String department_id) {
        this.department_id = department_id;
    }

    public String getDepartment_name() {
        return department_name;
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

    public String getJob_id() {
        return job_id;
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

    public String getMember_name_pinyin() {
        return member_name_pinyin;
    }

    public void setMember_name_pinyin(String member_name_pinyin) {
        this.member_name_pinyin = member_name_pinyin;
    }

    public String getRy_token() {
        return ry_token;
    }

    public void setRy_token(String ry_token) {
        this.ry_token = ry_token;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
