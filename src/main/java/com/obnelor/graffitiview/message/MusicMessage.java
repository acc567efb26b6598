/*
 * Builds the JSON text of a whiteboard "audio" command by filling the nested whiteboard, message
 * and outer beans in turn and serialising the result with Gson.
 */
package com.obnelor.graffitiview.message;

import com.google.gson.Gson;
import com.obnelor.graffitiview.bean.MusicCommandBean;

/**
 * "audio": play, pause or stop an audio file; time is the play position in seconds.
 */
public class MusicMessage {

    public static String build(int time, int fileId, String action) {
        MusicCommandBean.MessageBean.WhiteboardBean whiteboard = new MusicCommandBean.MessageBean.WhiteboardBean();
        whiteboard.setSubcommand("audio");
        // action is copied as given, with no check against the play, pause and stop values.
        whiteboard.setAction(action);
        whiteboard.setFileid(fileId);
        whiteboard.setTime(time);
        MusicCommandBean.MessageBean message = new MusicCommandBean.MessageBean();
        message.setType("whiteboard");
        message.setWhiteboard(whiteboard);
        MusicCommandBean bean = new MusicCommandBean();
        bean.setMessage(message);
        return new Gson().toJson(bean);
    }
}
