/*
 * Bundles a member's points figure, the ladder of levels and the ranking block into one
 * Serializable object. It only stores the three parts; any sums, level lookups or percentage maths
 * are done by its callers.
 */
package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;
import java.util.List;

public class MyIntegralInfo implements Serializable {


    /**
     * score : {"score":"34.0","per_score":"$0.00","last_updated":"1526458513","times":10,"refresh_interval":10}
     * leavel : [{"level":"1","name":"V1","percent":"0/100"},{"level":"2","name":"V2","percent":"0/500"},{"level":"3","name":"V3","percent":"27/1000"},{"level":"4","name":"V4","percent":"0/6000"},{"level":"5","name":"V5","percent":"0/30000"},{"level":"6","name":"V6","percent":"0/150000"}]
     * rank : {"ranking":"39","employeeCount":"300","rankingPercent":"12.00%","lastWeekRankingPercent":"12.00%","weekIncreasePercent":"0.00%","ruleExplanation":"公司学习积分排名规则说明…","growthEndScore":66}
     */

    private IntegralInfo score;
    /**
     * Each level's progress is a text pair such as "27/1000" in the sample; splitting it on '/'
     * into a current and a target value is left to the reader.
     */
    private List<IntegralLevel> leavel;
    /**
     * Rank figures arrive as preformatted text, for example rankingPercent "12.00%", so they must
     * be parsed before use in arithmetic.
     */
    private IntegralRankInfo rank;

    public IntegralInfo getScore() {
        return score;
    }

    public void setScore(IntegralInfo score) {
        this.score = score;
    }

    public List<IntegralLevel> getLeavel() {
        return leavel;
    }

    public void setLeavel(List<IntegralLevel> leavel) {
        this.leavel = leavel;
    }

    public IntegralRankInfo getRank() {
        return rank;
    }

    public void setRank(IntegralRankInfo rank) {
        this.rank = rank;
    }




}
