/*
 * Flat holder for a lock message: a status string, a subcommand and the int id of the user
 * concerned.
 */
package com.obnelor.graffitiview.bean;

public class LockBean {
    private String status;
    private String subcommand;
    /**
     * Reads 0 when unset; UnLockBean's innermost level carries these same three fields.
     */
    private int userid;

    public String getStatus() {
        return status;
    }

    public String getSubcommand() {
        return subcommand;
    }

    public int getUserid() {
        return userid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubcommand(String subcommand) {
        this.subcommand = subcommand;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
