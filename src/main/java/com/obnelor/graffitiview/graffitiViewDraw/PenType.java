/*
 * The three pen kinds, stored in GraffitiItem.pen for each item.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

public enum PenType {
    HAND,
    COPY,
    ERASER;

    private PenType() {
    }
}
