/*
 * Flat holder for a clock command: a type, a subcommand and a second count, with a toString that
 * prints all three.
 */
package com.obnelor.graffitiview.bean;

public class ClockBean {
    private String type;
    private String subcommand;
    /**
     * Plain int that reads 0 when never set; nothing here rejects negative values.
     */
    private int secondcounts;

    public int getSecondcounts() {
        return secondcounts;
    }

    public String getSubcommand() {
        return subcommand;
    }

    public String getType() {
        return type;
    }

    public void setSecondcounts(int secondcounts) {
        this.secondcounts = secondcounts;
    }

    public void setSubcommand(String subcommand) {
        this.subcommand = subcommand;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, so a null type prints as type='null'.
        return "ClockBean{" +
                "type='" + type + '\'' +
                ", subcommand='" + subcommand + '\'' +
                ", secondcounts=" + secondcounts +
                '}';
    }
}
