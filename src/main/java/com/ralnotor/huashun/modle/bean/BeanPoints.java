/*
 * Holds one points value as a String, such as 21509 in the sample, so callers must parse it before
 * doing arithmetic.
 */
package com.ralnotor.huashun.modle.bean;

public class BeanPoints {

    /**
     * bean_points : 21509
     */

    private String bean_points;

    public String getBean_points() {
        return bean_points;
    }

    public void setBean_points(String bean_points) {
        this.bean_points = bean_points;
    }
}
