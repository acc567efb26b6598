/*
 * Builds the JSON text of a class timer command. ClockBean itself carries the type, subcommand and
 * second count, and a one-entry map adds the outer "message" key before Gson serialises it.
 */
package com.obnelor.graffitiview.message;

import com.google.gson.Gson;
import com.obnelor.graffitiview.bean.ClockBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Class timer command: {"message":{"type":"timer","subcommand":...,"secondcounts":n}}.
 */
public class ClockMessage {

    public static String build(String subcommand, int secondcounts) {
        ClockBean clockBean = new ClockBean();
        clockBean.setType("timer");
        clockBean.setSubcommand(subcommand);
        clockBean.setSecondcounts(secondcounts);
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("message", clockBean);
        return new Gson().toJson(messageMap);
    }
}
