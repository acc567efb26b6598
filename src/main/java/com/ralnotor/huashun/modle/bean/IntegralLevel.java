package com.ralnotor.huashun.modle.bean;

import java.io.Serializable;

/**
 * A points level in MyIntegralInfo.leavel; percent is "points/needed" text.
 */
public class IntegralLevel implements Serializable {

    private String level;
    private String name;
    private String percent;

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getPercent() {
        return percent;
    }
}
