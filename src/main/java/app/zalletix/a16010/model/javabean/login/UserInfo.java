package app.zalletix.a16010.model.javabean.login;

import app.zalletix.a16010.R;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;

/**
 * The signed-in customer's store and business.
 */
public class UserInfo {
    private String storeId;
    private String businessId;

    public UserInfo(String storeId, String businessId) {
        this.storeId = storeId;
        this.businessId = businessId;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * The customer's mobile, a setting (AppSession.SETTING_MOBILE).
     */
    public String getMobile() {
        return App.getContext().getSharedPreferences(AppSession.SETTINGS, 0)
                .getString(AppSession.SETTING_MOBILE, App.getContext().getString(R.string.setting_mobile));
    }
}
