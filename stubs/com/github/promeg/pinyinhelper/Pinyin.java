package com.github.promeg.pinyinhelper;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Stand-in for TinyPinyin (not served by a registry), handing on to pinyin4j: each Chinese
 * character becomes its first reading in capitals without tone, any other character stays as it
 * is; the parts are joined by the separator.
 */
public class Pinyin {
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        // ü keeps pinyin4j's default form, U followed by a colon, where TinyPinyin writes V.
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    public static String toPinyin(String str, String separator) {
        StringBuilder pinyin = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            String[] readings;
            try {
                readings = PinyinHelper.toHanyuPinyinStringArray(str.charAt(i), FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                throw new IllegalStateException(e);
            }
            if (i > 0) {
                pinyin.append(separator);
            }
            pinyin.append(readings == null || readings.length == 0 ? String.valueOf(str.charAt(i)) : readings[0]);
        }
        return pinyin.toString();
    }
}
