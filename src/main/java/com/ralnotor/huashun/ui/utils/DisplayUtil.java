/*
 * Converts dp to pixels with the screen density, rounding to the nearest pixel by adding 0.5
 * before the cast.
 */
package com.ralnotor.huashun.ui.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DisplayUtil {

    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: density 1.5 and 3 dp give 4.5 + 0.5 = 5 px.
        return (int) (dp * density + 0.5f);
    }
}
