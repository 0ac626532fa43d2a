package com.u1city.androidframe.Component.emojimaster;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the maker's emoji text view: a TextView (emoji are plain characters here).
 */
public class EmojiconTextView extends TextView {
    public EmojiconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether emoji are drawn by the system's font (they always are here).
     */
    public void setUseSystemDefault(boolean useSystemDefault) {
    }
}
