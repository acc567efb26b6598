/*
 * Flat holder for a microphone or camera message: type, subcommand, a switch value and a user id.
 */
package com.obnelor.graffitiview.bean;

import com.google.gson.annotations.SerializedName;

public class MicCameraBean {
    private String type;
    private String subcommand;
    /**
     * switch is a Java keyword, so the field is named switchX and Gson maps it to and from the
     * JSON key switch through this annotation.
     */
    @SerializedName("switch")
    private String switchX;
    private int userid;

    public String getSubcommand() {
        return subcommand;
    }

    public String getSwitchX() {
        return switchX;
    }

    public String getType() {
        return type;
    }

    public int getUserid() {
        return userid;
    }

    public void setSubcommand(String subcommand) {
        this.subcommand = subcommand;
    }

    public void setSwitchX(String switchX) {
        this.switchX = switchX;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
