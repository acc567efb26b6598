/*
 * Flat holder for a message that names two users: one identified by userid and useracount, and an
 * actor identified by actoruserid and actoruseracount, plus type and subcommand strings.
 */
package com.obnelor.graffitiview.bean;

public class DzBean {
    private String type;
    private String subcommand;
    /**
     * Int ids read 0 when unset, so a zero here cannot be told apart from an id that was never
     * supplied.
     */
    private int userid;
    private String useracount;
    /**
     * The actor fields mirror userid and useracount for a second user; the two pairs are set
     * independently and nothing links them.
     */
    private int actoruserid;
    private String actoruseracount;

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
}
