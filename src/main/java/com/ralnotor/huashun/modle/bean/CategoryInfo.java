/*
 * Holds one enterprise course category: its id, display name and image, exposed only through
 * getters.
 */
package com.ralnotor.huashun.modle.bean;

/**
 * An enterprise course category.
 */
public class CategoryInfo {

    private String class_category_id;
    private String category_name;
    private String category_image;

    public String getClass_category_id() {
        return class_category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }
}
