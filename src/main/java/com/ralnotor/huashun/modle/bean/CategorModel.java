package com.ralnotor.huashun.modle.bean;

/**
 * A lobby course category (or a sort choice built locally with the same shape).
 */
public class CategorModel {

    private String category_id;
    private String category_name;

    public CategorModel(String category_id, String category_name) {
        this.category_id = category_id;
        this.category_name = category_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
