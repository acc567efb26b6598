/*
 * Groups one class's exam results: a class name, an error count and the list of exam records. The
 * class is Serializable, so a whole instance can travel in one piece, which also needs the objects
 * in exam_list to be serializable when written.
 */
package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;
import java.util.List;

public class MyExamModel implements Serializable{

    /**
     * error_number : 5
     * class_name : 测试1
     * exam_list : [{"exam_paper_id":2085,"pass_status":"N","score":60},{"exam_paper_id":2082,"pass_status":"Y","score":60},{"exam_paper_id":2081,"pass_status":"Y","score":100}]
     */

    private String error_number;
    private String class_name;
    /**
     * Each element is a TestRecordsModel; the sample entries carry only exam_paper_id, pass_status
     * and score, so the other record fields stay null for such data.
     */
    private List<TestRecordsModel> exam_list;

    public String getError_number() {
        return error_number;
    }

    public void setError_number(String error_number) {
        this.error_number = error_number;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public List<TestRecordsModel> getExam_list() {
        return exam_list;
    }

    public void setExam_list(List<TestRecordsModel> exam_list) {
        this.exam_list = exam_list;
    }
}
