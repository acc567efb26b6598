package com.ralnotor.huashun.modle.bean;

import java.util.List;

/**
 * One page of the points history and the number of the last page.
 */
public class IntegraDetail {

    private String last_page;
    private List<IntegraDetailModel> rows;

    public String getLast_page() {
        return last_page;
    }

    public List<IntegraDetailModel> getRows() {
        return rows;
    }
}
