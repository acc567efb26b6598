/*
 * Holds a position message: integer x and y coordinates with a status and a subcommand, and a
 * toString that prints all four.
 */
package com.obnelor.graffitiview.bean;

public class PositionXYBean {
    /**
     * Whole-number coordinates; fractional positions must be rounded by the caller before setting,
     * and nothing here bounds them.
     */
    private int positionx;
    private int positiony;
    private String status;
    private String subcommand;

    public int getPositionx() {
        return positionx;
    }

    public int getPositiony() {
        return positiony;
    }

    public String getStatus() {
        return status;
    }

    public String getSubcommand() {
        return subcommand;
    }

    public void setPositionx(int positionx) {
        this.positionx = positionx;
    }

    public void setPositiony(int positiony) {
        this.positiony = positiony;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubcommand(String subcommand) {
        this.subcommand = subcommand;
    }

    @Override
    public String toString() {
        // Numbers print bare while strings are quoted, for example positionx=10, positiony=20,
        // status='a', subcommand='b'.
        return "PositionXYBean{" +
                "positionx=" + positionx +
                ", positiony=" + positiony +
                ", status='" + status + '\'' +
                ", subcommand='" + subcommand + '\'' +
                '}';
    }
}
