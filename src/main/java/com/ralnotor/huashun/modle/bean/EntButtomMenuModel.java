package com.ralnotor.huashun.modle.bean;

/**
 * A menu entry of the enterprise page: icon, text and unread count (null = no badge).
 */
public class EntButtomMenuModel {

    private int res_id;
    private String content_text;
    private String unread_count;

    public EntButtomMenuModel(int res_id, String content_text) {
        this.res_id = res_id;
        this.content_text = content_text;
    }

    public int getRes_id() {
        return res_id;
    }

    public String getContent_text() {
        return content_text;
    }

    public String getUnread_count() {
        return unread_count;
    }
}
