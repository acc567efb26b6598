/*
 * Fixed set of four colors; declaration order Red, Black, Blue, Orange gives them ordinal values 0
 * to 3.
 */
package com.obnelor.graffitiview.bean;

public enum ColorType {
    Red, Black, Blue, Orange
}
