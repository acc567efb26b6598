package com.ralnotor.huashun.modle.bean;

/**
 * My study rank in the company; every value is integer text (study times in seconds).
 */
public class MemberRankModel {

    private String study_time;
    private String study_time_max;
    private String total_member;
    private String study_time_rank;
    private String score_rate_rank;
    private String score_rate;

    public String getStudy_time() {
        return study_time;
    }

    public String getStudy_time_max() {
        return study_time_max;
    }

    public String getTotal_member() {
        return total_member;
    }

    public String getStudy_time_rank() {
        return study_time_rank;
    }

    public String getScore_rate_rank() {
        return score_rate_rank;
    }

    public String getScore_rate() {
        return score_rate;
    }
}
