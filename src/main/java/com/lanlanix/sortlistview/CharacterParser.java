package com.lanlanix.sortlistview;

import android.icu.text.Transliterator;

/**
 * Spells Chinese text in pinyin, for the contact lists' letter sections and their filter:
 * getSelling("张三") gives "zhangsan". Other characters are kept (Latin letters lower-cased).
 * The spelling comes from the platform's ICU transliterator (Han-Latin, tones removed).
 */
public class CharacterParser {

    private static CharacterParser instance;

    private final Transliterator toPinyin;

    private CharacterParser() {
        toPinyin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /** The pinyin of each character, joined without spaces; null gives "". */
    public synchronized String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < chs.length(); ) {
            int codePoint = chs.codePointAt(i);
            String ch = new String(Character.toChars(codePoint));
            if (Character.UnicodeScript.of(codePoint) == Character.UnicodeScript.HAN) {
                result.append(toPinyin.transliterate(ch).trim());
            } else {
                result.append(ch.toLowerCase());
            }
            i += Character.charCount(codePoint);
        }
        return result.toString();
    }
}
