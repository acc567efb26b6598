/*
 * Static helpers that convert times and fen amounts into display strings.
 */
package com.ralnotor.huashun.ui.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间、金额等通用转换
 */
public class Utils {

    /**
     * 当前 Unix 时间戳（秒）
     */
    public static String getCurrentTimestamp() {
        // Integer division drops the milliseconds; for example, 1500 ms gives "1".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 分转元，保留两位小数，例如 400 -> "4.00"
     */
    public static String fenToYuan(int fen) {
        // movePointLeft(2) on an integer always gives scale 2, so setScale never has to round; for
        // example, -5 gives "-0.05".
        return new BigDecimal(fen).movePointLeft(2).setScale(2, BigDecimal.ROUND_UNNECESSARY).toPlainString();
    }

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm"
     */
    public static String stampToDateString(long millis) {
        // Formats in the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }

    /**
     * 毫秒时长转倒计时文字 "mm:ss"，满一小时为 "HH:mm:ss"
     */
    public static String timestampToFormatTime(long millis) {
        long seconds = millis / 1000;
        // Hours are not wrapped at a day. 3,725,000 ms is 3725 s, giving "01:02:05", and
        // 90,000,000 ms gives "25:00:00".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
