package com.ralnotor.huashun.modle.bean;

/**
 * The company of the user; "0" = none yet.
 */
public class UserCompanyId {

    private String company_id;

    public String getCompany_id() {
        return company_id;
    }
}
