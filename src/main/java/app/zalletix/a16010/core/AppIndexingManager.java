package app.zalletix.a16010.core;

import android.app.Activity;
import android.content.Intent;

/**
 * Tells a screen whether a link from outside the app (a VIEW intent with an address) opened it.
 */
public class AppIndexingManager {
    public boolean isAppIndexingIntent(Intent intent) {
        // intent must not be null. A VIEW intent without an address does not count.
        return Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null;
    }

    /**
     * A screen that a link opened as the first of its task closes on back.
     */
    public boolean shouldFinishOnBack(Activity activity, Intent intent) {
        // Task root means nothing of the app lies under the screen, so back would leave the app.
        return isAppIndexingIntent(intent) && activity.isTaskRoot();
    }
}
