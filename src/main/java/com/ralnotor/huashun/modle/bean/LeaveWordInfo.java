/*
 * Data holder for one comment in a list. It carries ids for activity, space, member and the
 * comment itself, the member's name, department, job and head image, text fields, a list of file
 * strings, a label, and several is_* flags with their related values. It extends RecyclerBaseModel
 * and implements Serializable, so every field, including the files list, must be serializable for
 * the object to be written. All values apart from files are Strings, so the flags and counts must
 * be parsed or compared as text.
 */
package com.ralnotor.huashun.modle.bean;

import com.shuyu.common.model.RecyclerBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 评论详情
 */
public class LeaveWordInfo extends RecyclerBaseModel implements Serializable {

    /**
     * activity_id : 1
     * activity_space_id : 1
     * comment_num : 0
     * created_at : 2018-10-10 16:32:29
     * department_name : 销售部
     * head_image : /storage/member_attachments/20181010/1539163309805252.jpg
     * id : 15
     * intransit_title : 问问
     * is_cryptonym : 1
     * is_discuss : 1
     * is_intransit : 1
     * is_prise : 0
     * is_rate : 1
     * job_name : 客户经理
     * member_id : 1
     * prise : 5
     * rate : 10
     * teacher_rate : 100
     * title : 测试评论吧啊
     */

    private String activity_id;
    private String activity_space_id;
    private String comment_num;
    private String created_at;
    private String department_name;
    /**
     * The sample value is a path starting with '/' and has no scheme or host.
     */
    private String head_image;
    private String id;
    private String intransit_title;
    /**
     * In the sample the is_* fields hold 1 or 0 as text; compare them with "1".equals(...), which
     * also treats null as not set, instead of parsing.
     */
    private String is_cryptonym;
    private String is_discuss;
    private String is_intransit;
    /**
     * In the sample is_prise is 0 while prise is 5, so they are separate values, and setting one
     * does not change the other.
     */
    private String is_prise;
    private String is_rate;
    private String job_name;
    private String member_id;
    /**
     * member_name is missing from the sample, so it is null until setMember_name is called.
     */
    private String member_name;
    private String prise;
    /**
     * rate and teacher_rate are 10 and 100 in the sample and are kept as text; parse them before
     * any arithmetic.
     */
    private String rate;
    private String teacher_rate;
    private String title;
    /**
     * Null until set. java.util.List is not Serializable itself, so the concrete list assigned
     * decides whether serializing this object succeeds.
     */
    private List<String> files;
    /**
     * This spelling is used by getLable and setLable, so a rename must change all three together.
     */
    private String lable;

    public String getActivity_id() {
        return activity_id;
    }

    public String getLable() {
        return lable;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_space_id() {
        return activity_space_id;
    }

    public void setActivity_space_id(String activity_space_id) {
        this.activity_space_id = activity_space_id;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntransit_title() {
        return intransit_title;
    }

    public void setIntransit_title(String intransit_title) {
        this.intransit_title = intransit_title;
    }

    public String getIs_cryptonym() {
        return is_cryptonym;
    }

    public void setIs_cryptonym(String is_cryptonym) {
        this.is_cryptonym = is_cryptonym;
    }

    public String getIs_discuss() {
        return is_discuss;
    }

    public void setIs_discuss(String is_discuss) {
        this.is_discuss = is_discuss;
    }

    public String getIs_intransit() {
        return is_intransit;
    }

    public void setIs_intransit(String is_intransit) {
        this.is_intransit = is_intransit;
    }

    public String getIs_prise() {
        return is_prise;
    }

    public void setIs_prise(String is_prise) {
        this.is_prise = is_prise;
    }

    public String getIs_rate() {
        return is_rate;
    }

    public void setIs_rate(String is_rate) {
        this.is_rate = is_rate;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getPrise() {
        return prise;
    }

    public void setPrise(String prise) {
        this.prise = prise;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getTeacher_rate() {
        return teacher_rate;
    }

    public void setTeacher_rate(String teacher_rate) {
        this.teacher_rate = teacher_rate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getFiles() {
        return files;
    }

    public void setFiles(List<String> files) {
        this.files = files;
    }
}
