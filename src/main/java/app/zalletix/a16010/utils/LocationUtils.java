package app.zalletix.a16010.utils;

import android.content.Context;

import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.share.ShareBusinessConfigBean;

import com.u1city.androidframe.common.preferences.PreferencesHelper;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;

import org.json.JSONException;

/**
 * The customer's cached position and the business settings loaded at start, in the preferences.
 */
public class LocationUtils {
    /**
     * The business settings reply (getBusinessConfig): member brand name, business logo, the
     * share-for-points settings, the SVIP page and its icon, the minutes the home page's
     * modules stay fresh, and whether goods rows show their video icon.
     */
    public static void saveBusinessConfig(ResponseResult result) throws JSONException {
        PreferencesHelper.putString(App.getContext(), "MEMBER_BRAND_NAME", result.getString("memberBrandName"));
        PreferencesHelper.putString(App.getContext(), "BUSINESS_LOGO", result.getString("businessLogo"));
        PreferencesHelper.putString(App.getContext(), "SHARE_BUSINESS_CONFIG", result.getString("shareBusinessConfig"));
        PreferencesHelper.putString(App.getContext(), "SVIP_URL", result.getString("svipUrl"));
        PreferencesHelper.putString(App.getContext(), "DEFAULT_SVIP_LABEL", result.getString("defaultSvipLabel"));
        PreferencesHelper.putString(App.getContext(), "SVIP_ICON_URL", result.getString("svipIconUrl"));
        PreferencesHelper.putInt(App.getContext(), "HOME_REFRESH_MIN", result.getInt("homeRefreshMin"));
        PreferencesHelper.putInt(App.getContext(), "GOODS_SYSTEM_TYPE", result.getInt("goodsSystemType"));
        PreferencesHelper.putString(App.getContext(), "SHOW_GOODS_VIDEO_ICON", result.getString("isShowGoodsVideoIcon"));
        PreferencesHelper.putInt(App.getContext(), "DISCOUNT_LABEL_TYPE", result.getInt("discountLabelType"));
    }

    /**
     * All off until the business settings are loaded.
     */
    public static ShareBusinessConfigBean getShareBusinessConfig() {
        String json = PreferencesHelper.getString(App.getContext(), "SHARE_BUSINESS_CONFIG");
        return StringUtils.isEmpty(json) ? new ShareBusinessConfigBean()
                : JsonHelper.getInstance().fromJson(json, ShareBusinessConfigBean.class);
    }

    public static String getMemberBrandName() {
        return PreferencesHelper.getString(App.getContext(), "MEMBER_BRAND_NAME");
    }

    public static void saveLatLng(double latitude, double longitude) {
        PreferencesHelper.putString(App.getContext(), "LATITUDE", String.valueOf(latitude));
        PreferencesHelper.putString(App.getContext(), "LONGITUDE", String.valueOf(longitude));
    }

    public static void saveCityPhoneCode(String cityPhoneCode) {
        PreferencesHelper.putString(App.getContext(), "CITY_PHONE_CODE", cityPhoneCode);
    }

    /**
     * How the customer's position is taken: 1 for the address the customer chose.
     */
    public static void setLocationMode(int mode) {
        PreferencesHelper.putInt(App.getContext(), "LOCATION_MODE", mode);
    }

    public static String getLongitude() {
        return PreferencesHelper.getString(App.getContext(), "LONGITUDE");
    }

    public static String getLatitude() {
        return PreferencesHelper.getString(App.getContext(), "LATITUDE");
    }

    /**
     * The SVIP membership page of the business; empty when the business offers none.
     */
    public static String getSvipUrl() {
        return PreferencesHelper.getString(App.getContext(), "SVIP_URL");
    }

    public static boolean isSvipOpen() {
        return !StringUtils.isEmpty(getSvipUrl());
    }

    public static String getDefaultSvipLabel() {
        return PreferencesHelper.getString(App.getContext(), "DEFAULT_SVIP_LABEL");
    }

    /**
     * Within this many minutes of the last load the home page is not loaded again (0 until the
     * business settings are loaded).
     */
    public static int getHomeRefreshMinutes(Context context) {
        return PreferencesHelper.getInt(context, "HOME_REFRESH_MIN");
    }

    /**
     * The stored invite-guider flag; while it is empty or "0" the home page asks whether to show
     * the invite-guider popup.
     */
    public static String getInviteGuiderFlag() {
        return PreferencesHelper.getString(App.getContext(), "INVITE_GUIDER_FLAG");
    }

    /**
     * The last reply of a home template's modules, "" when none is kept.
     */
    public static String getHomeCache(String templateId) {
        return PreferencesHelper.getString(App.getContext(), "HOME_CACHE_" + templateId);
    }

    public static void saveHomeCache(String rawJson, String templateId) {
        PreferencesHelper.putString(App.getContext(), "HOME_CACHE_" + templateId, rawJson);
    }

    /**
     * The business's goods system: 2 categories only, 3 with brands, 5 with suppliers, 6 with both
     * (0 until the business settings are loaded).
     */
    public static int getGoodsSystemType() {
        return PreferencesHelper.getInt(App.getContext(), "GOODS_SYSTEM_TYPE");
    }

    /**
     * The cached position as "latitude,longitude"; "" when none is cached.
     */
    public static String getLocation() {
        return StringUtils.isEmpty(getLatitude()) ? "" : getLatitude() + "," + getLongitude();
    }

    /**
     * The customer's own guider id (the setting guider_id); empty while the customer is no guider.
     */
    public static String getGuiderId() {
        return App.getContext().getSharedPreferences(AppSession.SETTINGS, 0).getString(AppSession.SETTING_GUIDER_ID, "");
    }

    /**
     * Whether goods rows show their video icon (business setting isShowGoodsVideoIcon "1").
     */
    public static boolean isVideoIconEnabled() {
        return "1".equals(PreferencesHelper.getString(App.getContext(), "SHOW_GOODS_VIDEO_ICON"));
    }

    /**
     * The business's name for a guider.
     */
    public static String getGuideTitle(Context context) {
        return AppSession.userInfo.getGuiderAlias();
    }

    /**
     * The customer's own guider id (another name of getGuiderId()).
     */
    public static String getGuideId() {
        return getGuiderId();
    }

    public static String getStoreId() {
        return AppSession.userInfo.getStoreId();
    }

    /**
     * Which price tip a quick-delivery card shows (business setting discountLabelType: 0 none, 1 the
     * discount, 2 the price cut).
     */
    public static int getDiscountLabelType(Context context) {
        return PreferencesHelper.getInt(context, "DISCOUNT_LABEL_TYPE");
    }
}
