package com.obnelor.talklive.easylive.util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LikeMessageBuilder {

    /**
     * {
     * "message":{
     * "subcommand":"like", //like   当前写死
     * "type":"member",//member     当前写死
     * "actoruserid":123,//谁操作
     * "userid":456, //被操作
     * "actoruseracount":"123:T临时号码",
     * "useracount":"456:T临时号码"
     * }
     * }
     */
    public static String buildLikeMessage(String actoruseracount, String useracount) {
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("actoruseracount", actoruseracount);//who operates
        messageMap.put("actoruserid", Integer.parseInt(actoruseracount.split(":")[0]));//who operates
        messageMap.put("subcommand", "like");
        messageMap.put("type", "member");
        messageMap.put("useracount", useracount);//who is operated on
        messageMap.put("userid", Integer.parseInt(useracount.split(":")[0]));//who is operated on
        Map<String, Object> wrapperMap = new HashMap<>();
        wrapperMap.put("message", messageMap);
        JSONObject jsonObject = new JSONObject(wrapperMap);
        return jsonObject.toString();
    }

}
