package com.obnelor.graffitiview.message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps whiteboard fields into the form sent to the room:
 * {"message":{"type":"whiteboard","whiteboard":{...}}}.
 */
class WhiteboardMessage {

    static String wrap(JSONObject whiteboard) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "whiteboard");
            message.put("whiteboard", whiteboard);
            return new JSONObject().put("message", message).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    // file ids are numbers on the wire
    static Object fileId(String fileId) {
        try {
            return Integer.parseInt(fileId);
        } catch (NumberFormatException e) {
            return fileId;
        }
    }
}
