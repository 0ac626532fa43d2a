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
}
