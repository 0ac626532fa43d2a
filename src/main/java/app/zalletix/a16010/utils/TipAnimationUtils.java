package app.zalletix.a16010.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Shows a tip, then fades it out after the delay.
 */
public class TipAnimationUtils {
    public static void start(Context context, final TextView tip, long delayMs) {
        tip.setAlpha(1f);
        tip.setVisibility(View.VISIBLE);
        tip.postDelayed(new Runnable() {
            @Override
            public void run() {
                tip.animate().alpha(0f).setDuration(500).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        tip.setVisibility(View.GONE);
                    }
                });
            }
        }, delayMs);
    }
}
