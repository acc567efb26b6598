/*
 * Plain holder for a member command message: numeric ids of the acting and target users,
 * subcommand and type strings, and the matching account strings. It can be filled through the
 * six-argument constructor or through setters, and neither path checks the values.
 */
package com.obnelor.talklive.easylive.bean;

/**
 * Member message class
 */
public class MessageBean {
    private int actoruserid;
    private String subcommand;
    private String type;
    private int userid;
    /**
     * LikeMessageBuilder writes these account strings with the numeric id before the first colon
     * and derives the id fields from that prefix; this class stores both separately and does not
     * check that they agree.
     */
    private String actoruseracount;
    private String useracount;

    /**
     * Leaves ints at 0 and strings at null, for filling through the setters.
     */
    public MessageBean() {
    }

    public MessageBean(int actoruserid, String subcommand, String type, int userid, String actoruseracount, String useracount) {
        this.actoruserid = actoruserid;
        this.subcommand = subcommand;
        this.type = type;
        this.userid = userid;
        this.actoruseracount = actoruseracount;
        this.useracount = useracount;
    }

    public String getActoruseracount() {
        return actoruseracount;
    }

    public int getActoruserid() {
        return actoruserid;
    }

    public String getSubcommand() {
        return subcommand;
    }

    public String getType() {
        return type;
    }

    public String getUseracount() {
        return useracount;
    }

    public int getUserid() {
        return userid;
    }

    public void setActoruseracount(String actoruseracount) {
        this.actoruseracount = actoruseracount;
    }

    public void setActoruserid(int actoruserid) {
        this.actoruserid = actoruserid;
    }

    public void setSubcommand(String subcommand) {
        this.subcommand = subcommand;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUseracount(String useracount) {
        this.useracount = useracount;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "MessageBean{" +
                "actoruserid=" + actoruserid +
                ", subcommand='" + subcommand + '\'' +
                ", type='" + type + '\'' +
                ", userid=" + userid +
                ", actoruseracount='" + actoruseracount + '\'' +
                ", useracount='" + useracount + '\'' +
                '}';
    }
}
