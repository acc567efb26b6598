/*
 * One job entry with its summary id and name. It extends Tag, so it can be used wherever a Tag is
 * expected, and it leaves the inherited members untouched.
 */
package com.ralnotor.huashun.modle.bean;

import com.ralnotor.huashun.widgets.Tag;

public class JobListModel extends Tag{
    private String job_summary_id;
    private String job_name;

    public String getJob_summary_id() {
        return job_summary_id;
    }

    public void setJob_summary_id(String job_summary_id) {
        this.job_summary_id = job_summary_id;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }
}
