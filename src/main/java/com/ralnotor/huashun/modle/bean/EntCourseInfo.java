/*
 * Data holder for one enterprise course entry. It holds ids, name, description, image, price and
 * price type, end time, exam settings, a required or elective label, progress, and counts such as
 * praise, collections and study number. Every value is a String, including numbers like the
 * exam_pass of 80 and prices like 0.00, so any arithmetic or comparison needs parsing first. The
 * class extends RecyclerBaseModel and inherits its members unchanged. It adds no logic beyond
 * plain getters and setters.
 */
package com.ralnotor.huashun.modle.bean;

import com.shuyu.common.model.RecyclerBaseModel;

/**
 * 企业课程信息
 */
public class EntCourseInfo extends RecyclerBaseModel {
    /**
     * class_integral : 66
     * courseId : 115
     * courseInfo : 01
     * courseName : 01
     * coursePrice : 0.00
     * end_time : 2018-12-08 10:24
     * exam_pass : 80
     * examCount : 0
     * is_must : 选修
     * paperid : 0
     * pricetype : 免费
     * process : 1
     * teacherName : 老师
     */

    private String class_integral;
    private String courseId;
    /**
     * courseImage, company_id, is_new, praise, collections, study_num and test_exam_times are
     * missing from the sample above; each stays null until its setter is called.
     */
    private String courseImage;
    private String company_id;
    private String courseInfo;
    private String courseName;
    /**
     * The price is text, such as 0.00 in the sample; compare it as a number, for example with
     * BigDecimal, because "0" and "0.00" differ as strings.
     */
    private String coursePrice;
    /**
     * In the sample the end time has minute precision, in the form yyyy-MM-dd HH:mm; nothing here
     * checks that format.
     */
    private String end_time;
    /**
     * The pass mark is kept as text, 80 in the sample; parse it before comparing it with a score.
     */
    private String exam_pass;
    private String examCount;
    /**
     * In the sample this holds display text, the Chinese word for elective, not a 0/1 flag, so
     * equality checks must match that exact text.
     */
    private String is_must;
    private String is_new;
    /**
     * paperid and examCount are both 0 in the sample and are kept as text.
     */
    private String paperid;
    /**
     * This holds display text too, the Chinese word for free in the sample, and is separate from
     * coursePrice; the two are not kept in step here.
     */
    private String pricetype;
    private String process;
    private String teacherName;
    private String praise;
    private String collections;
    private String study_num;
    private String test_exam_times;

    public String getTest_exam_times() {
        return test_exam_times;
    }

    public void setTest_exam_times(String test_exam_times) {
        this.test_exam_times = test_exam_times;
    }

    public String getExamCount() {
        return examCount;
    }

    public void setExamCount(String examCount) {
        this.examCount = examCount;
    }

    public String getIs_new() {
        return is_new;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    public String getStudy_num() {
        return study_num;
    }

    public void setStudy_num(String study_num) {
        this.study_num = study_num;
    }

    public String getClass_integral() {
        return class_integral;
    }

    public void setClass_integral(String class_integral) {
        this.class_integral = class_integral;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(String courseInfo) {
        this.courseInfo = courseInfo;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoursePrice() {
        return coursePrice;
    }

    public void setCoursePrice(String coursePrice) {
        this.coursePrice = coursePrice;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getExam_pass() {
        return exam_pass;
    }

    public void setExam_pass(String exam_pass) {
        this.exam_pass = exam_pass;
    }

    public String getIs_must() {
        return is_must;
    }

    public void setIs_must(String is_must) {
        this.is_must = is_must;
    }

    public String getPaperid() {
        return paperid;
    }

    public void setPaperid(String paperid) {
        this.paperid = paperid;
    }

    public String getPricetype() {
        return pricetype;
    }

    public void setPricetype(String pricetype) {
        this.pricetype = pricetype;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
