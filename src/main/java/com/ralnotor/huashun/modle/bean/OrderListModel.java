/*
 * Wraps one page of orders; rows stays null unless the parsed data sets it.
 */
package com.ralnotor.huashun.modle.bean;

import java.util.List;

/**
 * One page of orders.
 */
public class OrderListModel {

    private List<OrderList> rows;

    public List<OrderList> getRows() {
        return rows;
    }
}
