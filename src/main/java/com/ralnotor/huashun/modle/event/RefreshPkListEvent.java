/*
 * Carries three strings: a self marker, a pk type and job_summary_ids. Only the no-arg constructor
 * exists, so each field is null until its setter runs, and the markers are text values compared as
 * strings, not booleans or enums.
 */
package com.ralnotor.huashun.modle.event;

public class RefreshPkListEvent {
    /**
     * 是否是自己
     */
    private String is_oneself;

    /**
     * pk类型
     */
    private String pk_type;

    private String job_summary_ids;

    public RefreshPkListEvent() {
    }

    public String getJob_summary_ids() {
        return job_summary_ids;
    }

    public void setJob_summary_ids(String job_summary_ids) {
        this.job_summary_ids = job_summary_ids;
    }

    public String getIs_oneself() {
        return is_oneself;
    }

    public void setIs_oneself(String is_oneself) {
        this.is_oneself = is_oneself;
    }

    public String getPk_type() {
        return pk_type;
    }

    public void setPk_type(String pk_type) {
        this.pk_type = pk_type;
    }

}
