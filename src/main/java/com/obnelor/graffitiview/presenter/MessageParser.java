/*
 * Contract for turning one raw JSON message into calls on a WhiteBoardCallback.
 */
package com.obnelor.graffitiview.presenter;

public interface MessageParser {
    void parse(String json, WhiteBoardCallback callback);
}
