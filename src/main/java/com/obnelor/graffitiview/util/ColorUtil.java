package com.obnelor.graffitiview.util;

/**
 * Whiteboard colours travel as hex with a "0x" prefix ("0xFF0000"); Color.parseColor wants "#".
 */
public class ColorUtil {

    public static String replaceHexPrefix(String colour) {
        if (colour == null) {
            return null;
        }
        String value = colour.trim();
        if (value.startsWith("0x") || value.startsWith("0X")) {
            return "#" + value.substring(2);
        }
        if (!value.startsWith("#")) {
            return "#" + value;
        }
        return value;
    }

    // Wire form of a colour: "0x" and six hex digits
    public static String toHex(int color) {
        return String.format("0x%06X", color & 0xFFFFFF);
    }
}
