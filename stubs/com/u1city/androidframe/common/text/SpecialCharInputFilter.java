package com.u1city.androidframe.common.text;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Stand-in for the maker's input filter: drops typed characters that are neither letters
 * (Chinese included), digits, spaces nor "-".
 */
public class SpecialCharInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || c == '-') {
                kept.append(c);
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
