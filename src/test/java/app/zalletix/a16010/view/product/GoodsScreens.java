package app.zalletix.a16010.view.product;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.ViewTexts;

import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the goods tab's tests ask of a screen: its texts, a click on a text, the screen it started.
 */
public class GoodsScreens {
    public static List<String> texts(Activity activity) {
        return ViewTexts.of(activity.getWindow().getDecorView());
    }

    public static View viewWithText(View root, String text) {
        // A visible TextView whose whole text equals the given one. Partial matches don't count.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // Hidden groups are skipped along with everything below them.
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no visible view holds the text.
        return null;
    }

    /**
     * Waits for the shown text, then clicks the view holding it that takes clicks (a row, a tab).
     */
    public static void clickText(Activity activity, String text) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Waits for the text, then searches again because the lambda's result isn't kept.
        waitFor(() -> viewWithText(root, text) != null);
        View view = viewWithText(root, text);
        // The text itself often has no listener, so this climbs to the enclosing row or tab that
        // handles the click.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * The screen the activity started last, which must be of the class.
     */
    public static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails unless the last started screen is of the given class. That intent is taken off the
        // queue.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }
}
