package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Small working replacement for LitePal 1.x (not served in a form that runs here): one SQLite
 * database of the app, "litepal.db", opened anew for the application that initialize() is called
 * with when it starts.
 */
public class LitePal {
    private static Context sContext;
    private static SQLiteDatabase sDatabase;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        sDatabase = null;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
