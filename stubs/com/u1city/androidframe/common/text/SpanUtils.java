package com.u1city.androidframe.common.text;

import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Stand-in for the maker's span helper.
 */
public class SpanUtils {
    public static SpannableStringBuilder setForegroundColor(SpannableStringBuilder text, String color, int start, int end) {
        text.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
