package com.u1city.androidframe.common.text;

import android.widget.TextView;

/**
 * Stand-in for the maker's text helper.
 */
public class StringUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static String toSafeString(String text) {
        return text == null ? "" : text;
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * One letter A to Z (either case).
     */
    public static boolean isLetter(String text) {
        return text != null && text.matches("[A-Za-z]");
    }

    /**
     * Shows the text, or nothing for null.
     */
    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The part of str between the first open and the next close; "" when either is missing.
     */
    public static String substringBetween(String open, String close, String str) {
        int start = str == null ? -1 : str.indexOf(open);
        int end = start < 0 ? -1 : str.indexOf(close, start + open.length());
        return end < 0 ? "" : str.substring(start + open.length(), end);
    }

    /**
     * Null, empty or only white space.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().isEmpty();
    }
}
