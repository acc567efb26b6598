/*
 * Both methods pick uniformly from the 52 upper and lower case letters, with a new Random per
 * call; randomIdentifier matches randomString with length 15.
 */
package com.obnelor.graffitiview.graffitiViewDraw;

import java.util.Random;

/**
 * Random strings of ASCII letters.
 */

public class RandomUtil {

    public static String randomIdentifier() {
        StringBuffer buffer = new StringBuffer("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");

        StringBuffer sb = new StringBuffer();
        Random r = new Random();

        int range = buffer.length();

        final int max = 15;
        for (int i = 0; i < max; i++) {
            sb.append(buffer.charAt(r.nextInt(range)));
        }

        return sb.toString();
    }

    public static String randomString(int max) {
        StringBuffer buffer = new StringBuffer("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ");

        StringBuffer sb = new StringBuffer();
        Random r = new Random();

        int range = buffer.length();

        // A max of zero or less yields an empty string, since the loop never runs.
        for (int i = 0; i < max; i++) {
            sb.append(buffer.charAt(r.nextInt(range)));
        }

        return sb.toString();
    }
}
