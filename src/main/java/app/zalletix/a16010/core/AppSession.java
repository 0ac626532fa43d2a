package app.zalletix.a16010.core;

import android.content.SharedPreferences;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.UserBean;

/**
 * The session: the backend's address and the signed-in customer. The code has no sign-in screen,
 * so both are settings (SharedPreferences "settings", defaults in res/values/settings.xml).
 */
public class AppSession {
    public static final String SETTINGS = "settings";
    public static final String SETTING_SERVER_URL = "server_url";
    public static final String SETTING_CUSTOMER_ID = "customer_id";

    private static SharedPreferences settings() {
        return App.getContext().getSharedPreferences(SETTINGS, 0);
    }

    /**
     * The backend's root address, without a trailing slash; web pages and the API live under it.
     */
    public static String getBaseUrl() {
        return settings().getString(SETTING_SERVER_URL, App.getContext().getString(R.string.setting_server_url));
    }

    public static int getCustomerId() {
        return settings().getInt(SETTING_CUSTOMER_ID, App.getContext().getResources().getInteger(R.integer.setting_customer_id));
    }

    /**
     * The signed-in customer's profile, as last loaded from the backend (empty until then).
     */
    public static UserBean userInfo = new UserBean();

    /**
     * The IM group chat of the live room being watched.
     */
    public static long tribeId;
}
