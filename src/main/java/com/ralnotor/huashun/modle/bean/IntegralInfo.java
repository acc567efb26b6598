/*
 * A getter-only points summary, Serializable so that objects holding it can be serialized along
 * with it. Every value, counts and intervals included, is a string that must be parsed before any
 * arithmetic.
 */
package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;

/**
 * The points summary in MyIntegralInfo.score.
 */
public class IntegralInfo implements Serializable {

    private String score;
    private String per_score;
    private String last_updated;
    private String times;
    private String refresh_interval;

    public String getScore() {
        return score;
    }

    public String getPer_score() {
        return per_score;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public String getTimes() {
        return times;
    }

    public String getRefresh_interval() {
        return refresh_interval;
    }
}
