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

        Map<String, Object> multiRateMap = new HashMap();
        multiRateMap.put("message", messageObject);

        JSONObject jsonObject = new JSONObject(multiRateMap);

        return jsonObject.toString();
    }
}
