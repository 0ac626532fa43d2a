package app.zalletix.a16010.model.modelWork.productList;

import android.content.Context;

import com.u1city.androidframe.common.preferences.PreferencesHelper;

/**
 * The pictures of the goods' tags, from the business settings loaded at start.
 */
public class GoodsTagModelWork {
    private final Context mContext;

    public GoodsTagModelWork(Context context) {
        mContext = context;
    }

    public String getVipIconUrl() {
        // Read from saved preferences, not the network, so it is only there once the business
        // settings have been stored.
        return PreferencesHelper.getString(mContext, "SVIP_ICON_URL");
    }
}
