package app.zalletix.a16010.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * Colours a keyword inside a text.
 */
public class HighlightUtils {
    /**
     * The text with each place of the keyword in the colour; a null text gives "".
     */
    public static CharSequence highlight(String text, String keyword, int color) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (!TextUtils.isEmpty(keyword)) {
            for (int at = text.indexOf(keyword); at >= 0; at = text.indexOf(keyword, at + keyword.length())) {
                spannable.setSpan(new ForegroundColorSpan(color), at, at + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
