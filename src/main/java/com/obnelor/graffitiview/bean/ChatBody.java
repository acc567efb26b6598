package com.obnelor.graffitiview.bean;

/**
 * Body of a chat message passed through the whiteboard callbacks (WhiteBoardCallback.transferMsg).
 */
public class ChatBody {
}
