package com.example.admin.eclassdemo.utils.sort;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into pinyin for sorting and searching the member list.
 */
public class CharacterParser {
    private static CharacterParser characterParser = new CharacterParser();
    private Transliterator mTransliterator;

    public static CharacterParser getInstance() {
        return characterParser;
    }

    /**
     * Returns the text with each run of Chinese characters replaced by its toneless lower-case
     * pinyin, syllables joined without spaces ("张三" gives "zhangsan"); other characters are kept
     * as they are. Null gives "".
     */
    public synchronized String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        if (mTransliterator == null) {
            mTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder buffer = new StringBuilder();
        int start = -1;
        for (int i = 0; i <= chs.length(); i++) {
            boolean chinese = i < chs.length() && isChinese(chs.charAt(i));
            if (chinese && start < 0) {
                start = i;
            } else if (!chinese && start >= 0) {
                String pinyin = mTransliterator.transliterate(chs.substring(start, i));
                buffer.append(pinyin.replace(" ", "").toLowerCase());
                start = -1;
            }
            if (!chinese && i < chs.length()) {
                buffer.append(chs.charAt(i));
            }
        }
        return buffer.toString();
    }

    private static boolean isChinese(char c) {
        return c >= '\u4e00' && c <= '\u9fa5';
    }
}
