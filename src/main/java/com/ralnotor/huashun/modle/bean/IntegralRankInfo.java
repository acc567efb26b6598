/*
 * Holds the weekly and total points ranks as Strings, 2 and 2 in the sample; convert them before
 * comparing, because as text "10" sorts before "2".
 */
package com.ralnotor.huashun.modle.bean;

public class IntegralRankInfo {
    /**
     * week_points_rank : 2
     * total_points_rank : 2
     */

    private String week_points_rank;
    private String total_points_rank;

    public String getWeek_points_rank() {
        return week_points_rank;
    }

    public void setWeek_points_rank(String week_points_rank) {
        this.week_points_rank = week_points_rank;
    }

    public String getTotal_points_rank() {
        return total_points_rank;
    }

    public void setTotal_points_rank(String total_points_rank) {
        this.total_points_rank = total_points_rank;
    }
}
