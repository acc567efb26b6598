/*
 * A getter-only comment row; rate stays a string, so a view must parse it to an integer before
 * drawing stars, and create_date is kept as unparsed text.
 */
package com.ralnotor.huashun.modle.bean;

/**
 * A course comment. rate is integer text (the star count).
 */
public class CommentInfo {

    private String evaluation;
    private String create_date;
    private String username;
    private String rate;
    private String head_image;

    public String getEvaluation() {
        return evaluation;
    }

    public String getCreate_date() {
        return create_date;
    }

    public String getUsername() {
        return username;
    }

    public String getRate() {
        return rate;
    }

    public String getHead_image() {
        return head_image;
    }
}
