package com.obnelor.graffitiview.bean;

/**
 * One chat message kept by the message parser.
 */
public class ChatMsgBody {
}
