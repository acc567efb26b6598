/*
 * One row of a points history list. It holds the ids and names of the class or exam paper
 * involved, a creation time, a signed score change and a type label. All values are Strings and
 * the accessors do no checks.
 */
package com.ralnotor.huashun.modle.bean;

import com.shuyu.common.model.RecyclerBaseModel;

public class IntegraDetailModel  extends RecyclerBaseModel {

    /**
     * class_id : 0
     * class_name :
     * created_at : 2019-01-31 14:46:04
     * exam_paper_id : 0
     * paper_name :
     * score_points : +19
     * type : 积分
     */

    private String class_id;
    private String class_name;
    private String created_at;
    private String exam_paper_id;
    private String paper_name;
    /**
     * Signed text such as +19; Integer.parseInt accepts the leading '+', but it throws on null, so
     * check for null before parsing.
     */
    private String score_points;
    /**
     * A display label in the sample, the Chinese word for points, not an enum; compare it as exact
     * text.
     */
    private String type;

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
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

    public String getPaper_name() {
        return paper_name;
    }

    public void setPaper_name(String paper_name) {
        this.paper_name = paper_name;
    }

    public String getScore_points() {
        return score_points;
    }

    public void setScore_points(String score_points) {
        this.score_points = score_points;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
