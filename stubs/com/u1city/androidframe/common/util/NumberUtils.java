package com.u1city.androidframe.common.util;

/**
 * Stand-in for the maker's number helper.
 */
public class NumberUtils {
    /**
     * The whole number in the text, or 0 when the text is empty or not a number.
     */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
