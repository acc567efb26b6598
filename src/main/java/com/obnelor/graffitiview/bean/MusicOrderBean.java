/*
 * Flat form of the audio command fields, action, file id, subcommand and time, matching the
 * innermost level of MusicCommandBean without its two wrappers.
 */
package com.obnelor.graffitiview.bean;

/**
 * 音频命令类
 */
public class MusicOrderBean {

    private String action;
    private int fileid;
    private String subcommand;
    /**
     * Float, unlike the int time in MusicCommandBean, so a value such as 12.5 survives here
     * intact.
     */
    private float time;

    public String getAction() {
        return action;
    }

    public int getFileid() {
        return fileid;
    }

    public String getSubcommand() {
        return subcommand;
    }

    public float getTime() {
        return time;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public void setSubcommand(String subcommand) {
        this.subcommand = subcommand;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
