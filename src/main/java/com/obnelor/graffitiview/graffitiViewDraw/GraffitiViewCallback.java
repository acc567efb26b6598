package com.obnelor.graffitiview.graffitiViewDraw;

/**
 * Events of a GraffitiView.
 */
public interface GraffitiViewCallback {
    // The view has its size and can be drawn on
    void onReady();

    // The text of a text object was changed
    void changeText(int paintId, String changeString);

    // Whiteboard command for an object the user has just drawn: {"message":{"type":"whiteboard",...}}
    void onRawMessage(String value);
}
