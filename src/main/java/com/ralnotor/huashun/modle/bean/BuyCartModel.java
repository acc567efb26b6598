package com.ralnotor.huashun.modle.bean;

/**
 * A chapter in the shopping cart. price is in fen (integer text); show_price is the display price.
 */
public class BuyCartModel {

    private String chapter_id;
    private String chapter_name;
    private String class_name;
    private String class_pic;
    private String updated_at;
    private String show_price;
    private String price;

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

    public String getUpdated_at() {
        return updated_at;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getPrice() {
        return price;
    }
}
