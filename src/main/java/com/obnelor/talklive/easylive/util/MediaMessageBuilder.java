/*
 * Builds a media command as a json string of the form
 * {"message":{"subcommand":…,"switch":…,"type":"media","userid":…}}, with type fixed and the other
 * three taken from the arguments; key order follows HashMap and is not fixed.
 */
package com.obnelor.talklive.easylive.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Media message class
 */
public class MediaMessageBuilder {

    public static String buildMediaMessage(String subcommand, String switchStr, int userid) {

        Map<String, Object> messageMap = new HashMap<>();

        messageMap.put("subcommand", subcommand);
        messageMap.put("switch", switchStr);
        messageMap.put("type", "media");
        messageMap.put("userid", userid);

        JSONObject messageObject = new JSONObject(messageMap);

        Map<String, Object> wrapperMap = new HashMap();
        wrapperMap.put("message", messageObject);

        JSONObject jsonObject = new JSONObject(wrapperMap);

        return jsonObject.toString();
    }
}
