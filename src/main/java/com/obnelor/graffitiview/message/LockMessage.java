/*
 * Builds the JSON text of a whiteboard "lock" command through the same nested whiteboard, message
 * and outer bean chain as the other whiteboard messages, serialised with Gson.
 */
package com.obnelor.graffitiview.message;

import com.google.gson.Gson;
import com.obnelor.graffitiview.bean.UnLockBean;

/**
 * "lock": lock or unlock the whiteboard of one user (userid 0: the whole class).
 */
public class LockMessage {

    public static String build(boolean lock, int userid) {
        UnLockBean.MessageBean.WhiteboardBean whiteboard = new UnLockBean.MessageBean.WhiteboardBean();
        whiteboard.setSubcommand("lock");
        // The status is set as the text "true" or "false", not as a boolean.
        whiteboard.setStatus(lock ? "true" : "false");
        whiteboard.setUserid(userid);
        UnLockBean.MessageBean message = new UnLockBean.MessageBean();
        message.setType("whiteboard");
        message.setWhiteboard(whiteboard);
        UnLockBean bean = new UnLockBean();
        bean.setMessage(message);
        return new Gson().toJson(bean);
    }
}
