/*
 * Shape kinds; GraffitiParams starts drawMode and lastMode at HAND_WRITE.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

public enum ShapeType {
    HAND_WRITE,
    ARROW,
    LINE,
    FILL_CIRCLE,
    HOLLOW_CIRCLE,
    FILL_RECT,
    HOLLOW_RECT,
    HOLLOW_OVAL,
    TEXT_BOX;

    private ShapeType() {
    }
}
