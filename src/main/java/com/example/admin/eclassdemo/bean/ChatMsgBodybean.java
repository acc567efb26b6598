package com.example.admin.eclassdemo.bean;

/**
 * One chat message: sender name, text (emoji as "</0NN/>" tags) and send time. Gson fills it from
 * the IM chat body {"text","user","time","usertype"}; usertype is not read.
 */
public class ChatMsgBodybean {
    private String user;
    private String text;
    private String time;

    public ChatMsgBodybean(String user, String text, String time) {
        this.user = user;
        this.text = text;
        this.time = time;
    }

    public String getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }
}
