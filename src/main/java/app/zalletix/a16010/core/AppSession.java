package app.zalletix.a16010.core;

import android.content.SharedPreferences;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.login.UserInfo;

import com.u1city.androidframe.common.preferences.PreferencesHelper;

/**
 * The session: the backend's address and the signed-in customer. The code has no sign-in screen,
 * so both are settings (SharedPreferences "settings", defaults in res/values/settings.xml).
 */
public class AppSession {
    public static final String SETTINGS = "settings";
    public static final String SETTING_SERVER_URL = "server_url";
    public static final String SETTING_CUSTOMER_ID = "customer_id";

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private static SharedPreferences settings() {
        return App.getContext().getSharedPreferences(SETTINGS, 0);
    }

    /**
     * The backend's root address, without a trailing slash; web pages and the API live under it.
     */
    public static String getBaseUrl() {
        // A saved value wins; the resource default is used only while the key has never been
        // saved.
        return settings().getString(SETTING_SERVER_URL, App.getContext().getString(R.string.setting_server_url));
    }

    public static int getCustomerId() {
        // The key must hold an int. SharedPreferences throws ClassCastException if another type
        // was saved under it.
        return settings().getInt(SETTING_CUSTOMER_ID, App.getContext().getResources().getInteger(R.integer.setting_customer_id));
    }

    // The customer's store and business are settings too (see init()).
    public static final String SETTING_STORE_ID = "store_id";
    public static final String SETTING_BUSINESS_ID = "business_id";

    /**
     * Null until init() runs from App.onCreate; init() replaces it rather than changing it.
     */
    public static UserInfo userInfo;

    /**
     * Customer id 0 means no one is signed in.
     */
    public static boolean isLoggedIn() {
        // Zero and negative ids both count as signed out.
        return getCustomerId() > 0;
    }

    /**
     * Reads the customer's store, business and the business's guider alias from the settings.
     */
    public static void init() {
        // Each value comes from the settings when saved, otherwise from its resource default.
        userInfo = new UserInfo(settings().getString(SETTING_STORE_ID, App.getContext().getString(R.string.setting_store_id)),
                settings().getString(SETTING_BUSINESS_ID, App.getContext().getString(R.string.setting_business_id)));
        userInfo.setGuiderAlias(settings().getString(SETTING_GUIDER_ALIAS, App.getContext().getString(R.string.setting_guider_alias)));
        userInfo.setMobile(settings().getString(SETTING_MOBILE, App.getContext().getString(R.string.setting_mobile)));
        userInfo.setBusinessName(settings().getString(SETTING_BUSINESS_NAME, App.getContext().getString(R.string.setting_business_name)));
    }

    /**
     * The business's logo, as the business settings loaded at start give it.
     */
    public static String getLogoUrl() {
        // Read from PreferencesHelper's store, not from the "settings" file.
        return PreferencesHelper.getString(App.getContext(), "BUSINESS_LOGO");
    }

    public static final String SETTING_GUIDER_ALIAS = "guider_alias";
    // The customer's mobile is a setting too (see init()).
    public static final String SETTING_MOBILE = "mobile";

    /**
     * The IM group chat of the live room being watched.
     */
    public static long tribeId;

    /**
     * Saves the customer's store and business that the info gives (null keeps the saved one) and
     * reads them again.
     */
    public static void updateUserInfo(UserInfo info) {
        SharedPreferences.Editor editor = settings().edit();
        // Only null keeps the saved value; an empty string is saved as it is.
        if (info.getStoreId() != null) {
            editor.putString(SETTING_STORE_ID, info.getStoreId());
        }
        if (info.getBusinessId() != null) {
            editor.putString(SETTING_BUSINESS_ID, info.getBusinessId());
        }
        // commit() writes on the calling thread before returning, so the init() below reads the
        // new values.
        editor.commit();
        // Builds a fresh UserInfo; references held to the old one keep the old values.
        init();
    }

    /**
     * Whether dragging the home list is told to the cart (CartManager.onHomeListDragged).
     */
    public static boolean scrollNotifyEnabled;

    // The signed-in customer's own guider id, once the customer has become a guider ("" before).
    public static final String SETTING_GUIDER_ID = "guider_id";
    // The business's name is a setting too (see init()).
    public static final String SETTING_BUSINESS_NAME = "business_name";

    /**
     * The code that tells who shared: the customer's id.
     */
    public static String getShareCode() {
        // For example, customer 1024 shares as "1024"; signed out it is "0".
        return String.valueOf(getCustomerId());
    }

    /**
     * The business the customer belongs to, as the points and invitation pages name it.
     */
    public static String getEasyAgentId() {
        // Needs init() to have run, since userInfo is null before that.
        return userInfo.getBusinessId();
    }
}
