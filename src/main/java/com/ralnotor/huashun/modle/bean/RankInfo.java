/*
 * Holds one member's ranking row: a name and head image plus overall, daily, weekly and monthly
 * ranks and study times, all as strings. It extends RecyclerBaseModel, so instances can be passed
 * wherever that base type is taken.
 */
package com.ralnotor.huashun.modle.bean;

import com.shuyu.common.model.RecyclerBaseModel;

public class RankInfo extends RecyclerBaseModel {

    /**
     * The member's name and head image, for a row of MyRankActivity's list.
     */
    private String member_name;
    /**
     * member_name and head_image have getters but no setters, so outside code can only read them;
     * they stay null unless something writes the fields directly.
     */
    private String head_image;

    public String getMember_name() {
        return member_name;
    }

    public String getHead_image() {
        return head_image;
    }

    /**
     * benchmarks_assessment_id : 1791739
     * class_id : 421
     * has_update_place_name : N
     * allRanking : 72
     * todayStudyTime : 0
     * monthStudyTime : 43
     * monthRank : 163
     * todayRank : 205
     * weekStudyTime : 20
     * weekRank : 81
     * userid : 1
     */

    private String allRanking;
    /**
     * Ranks and times are text, for example todayRank "205" and weekStudyTime "20"; sorting them
     * as strings would put "205" before "81", so convert to numbers before comparing.
     */
    private String todayStudyTime;
    private String monthStudyTime;
    private String monthRank;
    private String todayRank;
    private String weekStudyTime;
    private String weekRank;
    private String userid;

    public String getAllRanking() {
        return allRanking;
    }

    public void setAllRanking(String allRanking) {
        this.allRanking = allRanking;
    }

    public String getTodayStudyTime() {
        return todayStudyTime;
    }

    public void setTodayStudyTime(String todayStudyTime) {
        this.todayStudyTime = todayStudyTime;
    }

    public String getMonthStudyTime() {
        return monthStudyTime;
    }

    public void setMonthStudyTime(String monthStudyTime) {
        this.monthStudyTime = monthStudyTime;
    }

    public String getMonthRank() {
        return monthRank;
    }

    public void setMonthRank(String monthRank) {
        this.monthRank = monthRank;
    }

    public String getTodayRank() {
        return todayRank;
    }

    public void setTodayRank(String todayRank) {
        this.todayRank = todayRank;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getWeekRank() {
        return weekRank;
    }

    public void setWeekRank(String weekRank) {
        this.weekRank = weekRank;
    }

    public String getWeekStudyTime() {
        return weekStudyTime;
    }

    public void setWeekStudyTime(String weekStudyTime) {
        this.weekStudyTime = weekStudyTime;
    }
}
