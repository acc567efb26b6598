/*
 * Checks whether text is made only of English words by splitting it at punctuation and whitespace
 * and testing each piece.
 */
package com.example.admin.eclassdemo.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegularUtil {
    /**   
     * 文本是否为英文单词
     * @param value
     * true 全部是英文字母 false 其它字母
     */
    public static boolean isEnglishWords(String value){


        // Splits at ASCII and full-width commas, periods and question marks, at semicolons, quotes
        // and '!', and at runs of whitespace.
        String reg = ",|[.]|;|，|？|。|[?]|[\"]|[“”]|!|\\s+";

        boolean boo = false;

        String[] StringReg = value.split(reg);
        for(int i = 0 ; i<StringReg.length; i++){
            for(int j = 0 ; j<StringReg[i].length(); j++){
                char ch = StringReg[i].charAt(j);

                //如果匹配到 中文返回false。
                boo = String.valueOf(ch).matches("[^\\u4e00-\\u9fa5]");
                if(!boo) return boo;

                //如果不全属于 a-z。那么返回false，否则返回true.
                Pattern pattern = Pattern.compile("[a-zA-Z]*");
                Matcher matcher = pattern.matcher(StringReg[i]);
                // The whole piece must be letters only, so "abc1" fails. An empty input splits
                // into one empty piece and returns true.
                if(!matcher.matches())return matcher.matches();

            }
        }

        return true;

    }
}
