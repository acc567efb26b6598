package com.obnelor.graffitiview.bean;

/**
 * A "sharescreen" message, parsed from the whole message object.
 */
public class ShareScreenBean {
}
