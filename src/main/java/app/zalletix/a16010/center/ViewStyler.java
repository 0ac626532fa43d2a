package app.zalletix.a16010.center;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Styles views in code.
 */
public class ViewStyler {
    private static final ViewStyler INSTANCE = new ViewStyler();

    public static ViewStyler getInstance() {
        return INSTANCE;
    }

    /**
     * A background of the colour with rounded corners of the radius (pixels).
     */
    public void setRoundBackground(View view, int radius, int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(radius);
        view.setBackground(background);
    }
}
