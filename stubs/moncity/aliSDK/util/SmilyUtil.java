package moncity.aliSDK.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's IM wrapper: turns the chat's emoji codes ("[微笑]"...) into emoji
 * characters of the given size (dp). Unknown codes stay as written.
 */
public class SmilyUtil {
    private static final String[][] SMILIES = {
            {"[微笑]", "\uD83D\uDE42"}, {"[大笑]", "\uD83D\uDE04"}, {"[鼓掌]", "\uD83D\uDC4F"},
            {"[爱心]", "\u2764"}, {"[赞]", "\uD83D\uDC4D"}
    };

    public SmilyUtil(Context context) {
    }

    public SpannableString getSmilySpan(String content, Context context, int size) {
        if (content == null) {
            return null;
        }
        StringBuilder text = new StringBuilder(content);
        List<int[]> emojis = new ArrayList<>();
        for (int i = 0; i < text.length(); i++) {
            for (String[] smily : SMILIES) {
                if (text.indexOf(smily[0], i) == i) {
                    text.replace(i, i + smily[0].length(), smily[1]);
                    emojis.add(new int[]{i, i + smily[1].length()});
                    break;
                }
            }
        }
        SpannableString span = new SpannableString(text);
        for (int[] emoji : emojis) {
            span.setSpan(new AbsoluteSizeSpan(size, true), emoji[0], emoji[1], SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
