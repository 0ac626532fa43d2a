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
     * Shows the text, or nothing for null.
     */
    public static void setText(TextView view, String text) {
        view.setText(text == null ? "" : text);
    }
}
