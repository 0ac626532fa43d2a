package com.u1city.androidframe.customView.alphabeticalList;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * Stand-in for the maker's letter helper: the first letter of a name's pinyin (a Chinese first
 * character gives its reading's initial, any other character itself).
 */
public class AlphabetConverter {
    public static String convert(String name) {
        return Pinyin.toPinyin(name.substring(0, 1), "").substring(0, 1);
    }
}
