/*
 * A getter-only company record whose five fields are all strings with no default values; live_type
 * is compared as text, not as a number.
 */
package com.ralnotor.huashun.modle.bean;

/**
 * A company: name, id, logo, notice and its live type.
 */
public class EnterpriseInfo {

    private String ename;
    private String enid;
    private String elogo;
    private String enotice;
    private String live_type;

    public String getEname() {
        return ename;
    }

    public String getEnid() {
        return enid;
    }

    public String getElogo() {
        return elogo;
    }

    public String getEnotice() {
        return enotice;
    }

    public String getLive_type() {
        return live_type;
    }
}
