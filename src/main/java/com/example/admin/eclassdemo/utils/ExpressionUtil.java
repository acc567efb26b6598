package com.example.admin.eclassdemo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;

import com.example.admin.eclassdemo.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows the emoji tags of chat text ("</001/>" ... "</012/>") as the images R.drawable.f001 ...
 * f012, the same set the emoji picker of the classroom offers.
 */
public class ExpressionUtil {

    /**
     * Returns the text with every match of the regex covered by an ImageSpan of the drawable named
     * "f" plus the digits of the match; a match with no such drawable stays as text.
     */
    public static SpannableString getExpressionString(Context context, String str, String zhengze) {
        SpannableString spannableString = new SpannableString(str);
        Pattern pattern = Pattern.compile(zhengze, Pattern.CASE_INSENSITIVE);
        dealExpression(context, spannableString, pattern);
        return spannableString;
    }

    private static void dealExpression(Context context, SpannableString spannableString, Pattern pattern) {
        Matcher matcher = pattern.matcher(spannableString);
        int size = DensityUtil.dip2px(context, 20);
        while (matcher.find()) {
            String key = matcher.group();
            // "</001/>" -> "f001"
            String name = "f" + key.replaceAll("[^0-9]", "");
            try {
                Field field = R.drawable.class.getDeclaredField(name);
                int resId = field.getInt(null);
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                if (drawable == null) {
                    continue;
                }
                drawable.setBounds(0, 0, size, size);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                Log.e("ExpressionUtil", "no expression for " + key);
            }
        }
    }
}
