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

    /**
     * The number in the text, or 0 when the text is empty or not a number.
     */
    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public static long toLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
