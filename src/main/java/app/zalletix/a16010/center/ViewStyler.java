package app.zalletix.a16010.center;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * Styles views in code.
 */
public class ViewStyler {
    private static final ViewStyler INSTANCE = new ViewStyler();

    /**
     * A single shared instance; the styler keeps no state between calls.
     */
    public static ViewStyler getInstance() {
        return INSTANCE;
    }

    /**
     * Gives the view a solid background with round corners; color is a colour resource (an app
     * resource id, 0x7f...) or a colour value.
     */
    public void setRoundBackground(View view, int radiusPx, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radiusPx);
        // App resource ids carry 0x7f in the top byte and are looked up in the view's context, so
        // 0x7f060012 is resolved. 0xFFE53935 is used as it is.
        background.setColor(color >>> 24 == 0x7f ? ContextCompat.getColor(view.getContext(), color) : color);
        view.setBackground(background);
    }

    /**
     * Makes the text a label: white on a round background of the style's colour (0 red, 1 orange,
     * 2 blue).
     */
    public void applyStyle(TextView view, int style) {
        int[] colors = {0xFFE53935, 0xFFFF8F00, 0xFF1E88E5};
        // The radius is 2dp in pixels, so density 3 gives 6px. The style wraps, so style 4 is
        // orange; a negative style throws.
        setRoundBackground(view, (int) (2 * view.getResources().getDisplayMetrics().density), colors[style % colors.length]);
        view.setTextColor(0xFFFFFFFF);
    }

    /**
     * A hot search word's tag: a label of style 0.
     */
    public void applyStyle(TextView view) {
        applyStyle(view, 0);
    }
}
