/*
 * Holds one order parsed from a server response. There are no setters or value-taking constructor,
 * so the fields can only be filled from outside by reflection, as a JSON parser does; each one
 * stays null when the data lacks it.
 */
package com.ralnotor.huashun.modle.bean;

import java.util.List;

/**
 * An order: ids, status, time and the chapters it contains.
 */
public class OrderList {

    private String order_id;
    private String order_num;
    private String status;
    private String created_at;
    private List<ChapterDetailInfo> order_class;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<ChapterDetailInfo> getOrder_class() {
        return order_class;
    }
}
