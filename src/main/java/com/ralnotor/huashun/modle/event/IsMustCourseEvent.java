/*
 * Carries a must-course marker string, a current page number and a class_category_id for listing
 * requests.
 */
package com.ralnotor.huashun.modle.event;

/**
 * 公开课.必修课事件
 *
 */

public class IsMustCourseEvent  {

    /**
     * 是否是必修
     */
    private String ismust;

    /**
     * 当前是那一页
     */
    private int currentpager;

    /**
     * No constructor fills this, so it is null unless setClass_category_id is called.
     */
    private String class_category_id;

    public void setCurrentpager(int currentpager) {
        this.currentpager = currentpager;
    }

    public String getClass_category_id() {
        return class_category_id;
    }

    public void setClass_category_id(String class_category_id) {
        this.class_category_id = class_category_id;
    }

    public IsMustCourseEvent(String ismust, int courrentpager) {
        this.ismust = ismust;
        this.currentpager = courrentpager;
    }

    /**
     * Leaves ismust null and currentpager at 0.
     */
    public IsMustCourseEvent() {

    }

    public String getIsmust() {
        return ismust;
    }

    public void setIsmust(String ismust) {
        this.ismust = ismust;
    }

    public int getCurrentpager() {
        return currentpager;
    }

    /**
     * Writes the same currentpager field as setCurrentpager, so calling either name has the same
     * effect.
     */
    public void setCourrentpager(int courrentpager) {
        this.currentpager = courrentpager;
    }
}
