/*
 * Stores one exam attempt: paper and class ids, attempt count, score, pass status and threshold,
 * total score, time and paper name, all as strings. It does no scoring itself; any pass/fail
 * decision outside these values is made by the code that reads it.
 */
package com.ralnotor.huashun.modle.bean;

public class TestRecordsModel {

    /**
     * exam_paper_id : 184
     * class_id : 21
     * answer_count : 3
     * score : 6.00
     * pass_status : N
     * pass_score : 80
     * total_score : 6
     */

    private String exam_paper_id;
    private String class_id;
    private String answer_count;
    /**
     * Numbers keep the server's text format, so score "6.00" and total_score "6" compare unequal
     * as strings; parse them before comparing.
     */
    private String score;
    /**
     * The pass flag is stored as given ("N" in the sample) and is not recomputed here from score
     * and pass_score.
     */
    private String pass_status;
    /**
     * In the sample, pass_score 80 is above total_score 6, so callers should not assume the
     * threshold fits within the total.
     */
    private String pass_score;
    private String total_score;
    private String created_at;
    private String paper_name;

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getPass_score() {
        return pass_score;
    }

    public void setPass_score(String pass_score) {
        this.pass_score = pass_score;
    }

    public String getTotal_score() {
        return total_score;
    }

    public void setTotal_score(String total_score) {
        this.total_score = total_score;
    }

    public String getAnswer_count() {
        return answer_count;
    }

    public void setAnswer_count(String answer_count) {
        this.answer_count = answer_count;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getExam_paper_id() {
        return exam_paper_id;
    }

    public void setExam_paper_id(String exam_paper_id) {
        this.exam_paper_id = exam_paper_id;
    }

    public String getPass_status() {
        return pass_status;
    }

    public void setPass_status(String pass_status) {
        this.pass_status = pass_status;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
