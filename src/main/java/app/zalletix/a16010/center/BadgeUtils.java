package app.zalletix.a16010.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.presenter.H5.WebPageNavigator;
import app.zalletix.a16010.view.customer.addressmanage.citychoose.CityListActivity;
import app.zalletix.a16010.view.distribution.downloaddgapp.DownloadDgActivity;
import app.zalletix.a16010.view.distribution.inviteguider.InviteGuiderActivity;
import app.zalletix.a16010.view.message.MessageCenterActivity;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;

import com.u1city.androidframe.common.text.StringUtils;

/**
 * Opens the app's screens.
 */
public class BadgeUtils {
    /**
     * Opens the detail of the customer's order with that id.
     */
    public static void startOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailNewActivity.class);
        intent.putExtra(OrderDetailNewActivity.EXTRA_ORDER_ID, orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startOrderDetail(Context context, OrderBean order) {
        startOrderDetail(context, order.getTid());
    }

    /**
     * Opens a group buy's detail, a web page of the backend (it has no screen in the app).
     */
    public static void openGroupDetail(Context context, String groupDetailId, int groupStatus) {
        new WebPageNavigator(context).openPlainPage("groupDetail?groupDetailId=" + groupDetailId + "&groupStatus=" + groupStatus);
    }

    /**
     * The guider recruit page of a guider's invitation (a page of the backend: no screen in the app).
     */
    public static void startGuiderInvitePage(Context context, String guideRecruitInviteId) {
        new WebPageNavigator(context).openPlainPage("shoppingGuideRecruit?tmallShopId=" + AppSession.userInfo.getBusinessId()
                + "&storeId=" + AppSession.userInfo.getStoreId() + "&guideRecruitInviteId="
                + StringUtils.toSafeString(guideRecruitInviteId));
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

    /**
     * The city list, showing the city the customer is located in.
     */
    public static void startCitySelect(Context context, String curCityName) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra(CityListActivity.INTENT_KEY_CUR_CITY_NAME, curCityName);
        context.startActivity(intent);
    }

    /**
     * The message centre: system messages and the conversations with guiders.
     */
    public static void openMessagePage(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
