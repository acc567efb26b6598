/*
 * Exposes getters only, and every field is a String, including show_price, so nothing is parsed or
 * formatted here and the view shows the text as given.
 */
package com.ralnotor.huashun.modle.bean;

/**
 * A chapter bought in an order (the rows of OrderList.order_class).
 */
public class ChapterDetailInfo {

    private String chapter_id;
    private String chapter_name;
    private String class_name;
    private String class_pic;
    private String show_price;

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_pic() {
        return class_pic;
    }

    public String getShow_price() {
        return show_price;
    }
}
