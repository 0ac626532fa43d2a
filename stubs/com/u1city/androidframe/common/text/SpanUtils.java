package com.u1city.androidframe.common.text;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Stand-in for the maker's span helper: a colour or a size over part of a text.
 */
public class SpanUtils {
    /**
     * The colour over start to end, or to the text's end when it is shorter.
     */
    public static CharSequence setForegroundColor(SpannableStringBuilder text, int color, int start, int end) {
        text.setSpan(new ForegroundColorSpan(color), start, Math.min(end, text.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * The same with the colour given as "#RRGGBB".
     */
    public static SpannableStringBuilder setForegroundColor(SpannableStringBuilder text, String color, int start, int end) {
        return (SpannableStringBuilder) setForegroundColor(text, Color.parseColor(color), start, end);
    }

    public static SpannableStringBuilder sizeSpan(SpannableStringBuilder text, int sizePx, int start, int end) {
        text.setSpan(new AbsoluteSizeSpan(sizePx), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
