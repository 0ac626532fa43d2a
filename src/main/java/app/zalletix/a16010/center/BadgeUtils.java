package app.zalletix.a16010.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.presenter.H5.WebPageNavigator;
import app.zalletix.a16010.view.distribution.downloaddgapp.DownloadDgActivity;
import app.zalletix.a16010.view.distribution.inviteguider.InviteGuiderActivity;

import com.u1city.androidframe.common.text.StringUtils;

/**
 * Opens the app's screens.
 */
public class BadgeUtils {
    /**
     * The guider recruit page of a guider's invitation (a page of the backend: no screen in the app).
     */
    public static void startGuiderInvitePage(Context context, String guideRecruitInviteId) {
        new WebPageNavigator(context).openPageWithParams("shoppingGuideRecruit?tmallShopId=" + AppSession.userInfo.getBusinessId()
                + "&storeId=" + AppSession.userInfo.getStoreId() + "&guideRecruitInviteId="
                + StringUtils.toSafeString(guideRecruitInviteId), guideRecruitInviteId, null, false);
    }

    /**
     * The guider app's download page, with the tip of the distribution page the app holds (see
     * DownloadDgFloatingLayerTypeAnn).
     */
    public static void startDistributionPage(Activity activity, int floatingLayerType) {
        Intent intent = new Intent(activity, DownloadDgActivity.class);
        intent.putExtra(DownloadDgActivity.INTENT_KEY_FLOATING_LAYER_TYPE, floatingLayerType);
        activity.startActivity(intent);
    }

    public static void startInviteFriendPage(Activity activity) {
        activity.startActivity(new Intent(activity, InviteGuiderActivity.class));
    }

    /**
     * The help page of the backend.
     */
    public static void showHelp(Activity activity) {
        new WebPageNavigator(activity).openPlainPage("help");
    }
}
