package com.u1city.androidframe.customView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the maker's badge: makes the target text view a round red badge with white text.
 */
public class BadgeView {
    private final TextView mTarget;
    private final Context mContext;

    public BadgeView(TextView target, Context context) {
        mTarget = target;
        mContext = context;
    }

    /**
     * The badge's text, its size in sp and its inner space in dp.
     */
    public void setBadgeText(String text, int textSizeSp, int paddingDp) {
        int padding = Math.round(paddingDp * mContext.getResources().getDisplayMetrics().density);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFE53935);
        background.setCornerRadius(1000);
        mTarget.setBackground(background);
        mTarget.setTextColor(0xFFFFFFFF);
        mTarget.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        mTarget.setGravity(Gravity.CENTER);
        mTarget.setPadding(padding, 0, padding, 0);
        mTarget.setText(text);
    }
}
