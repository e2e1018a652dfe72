package com.norvetec.elife.utils;

import android.icu.text.Transliterator;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Pinyin of Chinese names for sorting and searching area lists (Android's ICU "Han-Latin").
 */
public class PinyinUtils {

    private static Transliterator hanLatin;

    /** Lower-case pinyin without tones or spaces, e.g. "中国" -> "zhongguo"; other text lower-cased. */
    public static String getPinYin(String text) {
        StringBuilder sb = new StringBuilder();
        for (String syllable : toLatin(text).split(" ")) {
            sb.append(syllable);
        }
        return sb.toString();
    }

    /** Upper-case first letter of each character's pinyin, e.g. "浙江" -> "ZJ". */
    public static String getFirstSpell(String text) {
        StringBuilder sb = new StringBuilder();
        for (String syllable : toLatin(text).split(" ")) {
            if (!syllable.isEmpty()) {
                sb.append(syllable.charAt(0));
            }
        }
        return sb.toString().toUpperCase(Locale.ROOT);
    }

    /** Syllables separated by spaces, tone marks removed, lower case. */
    private static String toLatin(String text) {
        boolean han = false;
        for (int i = 0; i < text.length(); i++) {
            han |= Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN;
        }
        String latin = text;
        if (han) {
            synchronized (PinyinUtils.class) {
                if (hanLatin == null) {
                    hanLatin = Transliterator.getInstance("Han-Latin");
                }
                latin = hanLatin.transliterate(text);
            }
        }
        latin = Normalizer.normalize(latin, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
        return latin.toLowerCase(Locale.ROOT);
    }
}
