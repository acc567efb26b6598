/*
 * Receives raw message text; WhiteBoardPresenter implements it to start parsing.
 */
package com.obnelor.graffitiview.presenter;

public interface RawMessageListener {
    void onRawMessage(String text);
}
