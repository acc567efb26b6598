/*
 * Builds a member command as json text: the four values go into a map, which is wrapped under a
 * single "message" key, giving the same shape and field names that ControlCommandBean.MessageBean
 * holds.
 */
package com.obnelor.talklive.easylive.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds member command messages as json
 */
public class MemberMessageBuilder {

    public static String buildMemberMessage(String subcommand, int userid, int actoruserid) {
        Map<String, Object> messageMap = new HashMap<>();

        messageMap.put("actoruserid", actoruserid);//who operates
        messageMap.put("subcommand", subcommand);
        messageMap.put("type", "member");
        messageMap.put("userid", userid);//who is operated on
        JSONObject messageObject = new JSONObject(messageMap);

        // Key order in the output follows HashMap iteration, not insertion order.
        Map<String, Object> wrapperMap = new HashMap();
        wrapperMap.put("message", messageObject);
        JSONObject jsonObject = new JSONObject(wrapperMap);
        return jsonObject.toString();
    }

}
