package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for BGAQRCode's scan box: a framed square with the tip text under its middle.
 */
public class ScanBoxView extends TextView {
    public ScanBoxView(Context context) {
        super(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.GREEN);
        setBackground(frame);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        setTextColor(Color.WHITE);
        setPadding(8, 8, 8, 24);
    }

    public void setTipText(String tipText) {
        setText(tipText);
    }
}
