package app.zalletix.a16010.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.presenter.H5.WebPageNavigator;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.bargain.BargainDetailActivity;
import app.zalletix.a16010.view.bargain.BusinessBargainListActivity;
import app.zalletix.a16010.view.bargain.product.BarginProDetailActivity;
import app.zalletix.a16010.view.customer.addressmanage.citychoose.CityListActivity;
import app.zalletix.a16010.view.distribution.downloaddgapp.DownloadDgActivity;
import app.zalletix.a16010.view.distribution.inviteguider.InviteGuiderActivity;
import app.zalletix.a16010.view.message.MessageCenterActivity;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;
import app.zalletix.a16010.view.productDetail.ProDetailActivity;
import app.zalletix.a16010.view.shopcart.ShopCartActivity;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;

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
        // Starting from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK. The same
        // rule applies in openProductScreen and openMessagePage.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startOrderDetail(Context context, OrderBean order) {
        // The order's tid is the id the detail screen takes.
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
        // Needs AppSession.userInfo to be set, since it reads the business and store ids from it.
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
        // No NEW_TASK flag is added here, so the context passed is expected to be an Activity.
        context.startActivity(intent);
    }

    /**
     * Opens the product screen; extras are pairs of a name and a value (a String or a
     * CityDeliveryBean).
     */
    private static void openProductScreen(Context context, String itemId, Object... extras) {
        Intent intent = new Intent(context, ProDetailActivity.class);
        intent.putExtra("itemId", itemId);
        // Names and values are read two at a time, and a trailing name with no value is skipped.
        // For example, ("storeId", "12", "stockType", "1") gives two extras. A null value is not a
        // CityDeliveryBean, so it is put as a null String. A value of any other type throws
        // ClassCastException.
        for (int i = 0; i + 1 < extras.length; i += 2) {
            if (extras[i + 1] instanceof CityDeliveryBean) {
                intent.putExtra((String) extras[i], (CityDeliveryBean) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openProDetail(Context context, String itemId) {
        openProductScreen(context, itemId);
    }

    public static void openGoodsDetail(Context context, String itemId) {
        openProductScreen(context, itemId);
    }

    public static void openGoodsDetail(Context context, String itemId, String storeId, String stockType, CityDeliveryBean cityDelivery) {
        // Gives the same extras as openDetailWithCityDelivery.
        openProductScreen(context, itemId, "storeId", storeId, "stockType", stockType, "CityDelivery", cityDelivery);
    }

    public static void openDetail(Context context, String itemId, String storeId, String stockType) {
        openProductScreen(context, itemId, "storeId", storeId, "stockType", stockType);
    }

    public static void openDetailWithCityDelivery(Context context, String itemId, String storeId, String stockType, CityDeliveryBean cityDelivery) {
        openProductScreen(context, itemId, "storeId", storeId, "stockType", stockType, "CityDelivery", cityDelivery);
    }

    public static void openDetailWithDeliveryTime(Context context, String itemId, String storeId, String stockType, String deliveryTime) {
        openProductScreen(context, itemId, "storeId", storeId, "stockType", stockType, "deliveryTime", deliveryTime);
    }

    public static void startGroupOnGoodsDetail(Context context, String itemId, String storeId, String liveId, String liveType, String groupActivityId) {
        openProductScreen(context, itemId, "storeId", storeId, "liveId", liveId, "liveType", liveType, "groupActivityId", groupActivityId);
    }

    /**
     * Shows the count of the goods in the cart on the badge ("99+" above 99), or hides an empty
     * badge.
     */
    public static void setCartBadge(TextView badge, String count) {
        // "150" shows "99+" and "7" shows "7". "0" or a negative count hides the badge, though its
        // text is still set.
        int number = NumberUtils.toInt(count);
        badge.setVisibility(number > 0 ? View.VISIBLE : View.GONE);
        badge.setText(number > 99 ? "99+" : String.valueOf(number));
    }

    public static void openSvipPage(Context context) {
        new WebPageNavigator(context).openPlainPage(LocationUtils.getSvipUrl());
    }

    /**
     * Opens the order confirmation (no screen in the app): a page of the backend private to the
     * customer, with the order's data that the buy-now check answered.
     */
    public static void startConfirmOrder(Activity activity, String orderParams) {
        // Encoded so that any & or = inside orderParams cannot split the page's query.
        new WebPageNavigator(activity).openShopPage("confirmOrder?orderParams=" + Uri.encode(orderParams));
    }

    public static void startCateringArea(Activity activity) {
        new WebPageNavigator(activity).openPlainPage("cateringArea");
    }

    /**
     * Shares the invitation to join the customer's group: its page, with what it still lacks.
     */
    public static void shareGroupInvite(Activity activity, String groupDetailId, String surplusNum, String shareTitle, String storeId,
                                        String title, String picUrl, String shareContent, String shareUrl, ShareCallback callback) {
        ShareContent content = new ShareContent();
        // The title reads "still surplusNum people short of a group, come join". surplusNum goes
        // in as given.
        content.setTitle("还差" + surplusNum + "人成团，快来参团吧");
        content.setContent(title);
        content.setPicUrl(picUrl);
        // Only the group and the store go into the link, and they are not encoded.
        content.setLinkUrl(AppSession.getBaseUrl() + "/groupDetail?groupDetailId=" + groupDetailId + "&storeId=" + storeId);
        ShareDispatcher.share(activity, content, ShareImageProvider.getPlatforms(4), null, callback);
    }

    /**
     * Opens a catering store's menu, the take-away goods list (no screen in the app yet): a page of
     * the backend private to the customer, with the store, the table scanned ("" none), the
     * customer's city and position and the entry it came from (fromData "3" the cart, "1" take-away).
     */
    public static void startProductsList(Context context, String storeId, String storeName, String storeNo, String isOpenTableManage,
                                         String tableNo, String cityPhoneCode, String lat, String lng, String fromData,
                                         String authToken, boolean supportScanBuy) {
        // Only storeName is encoded, so the other values must already be safe to use in a query.
        // supportScanBuy is sent as 1 or 0.
        new WebPageNavigator(context).openShopPage("takeAwayGoodsList?storeId=" + storeId + "&storeName=" + Uri.encode(storeName)
                + "&storeNo=" + storeNo + "&isOpenTableManage=" + isOpenTableManage + "&tableNo=" + tableNo + "&cityPhoneCode=" + cityPhoneCode
                + "&lat=" + lat + "&lng=" + lng + "&fromData=" + fromData + "&supportScanBuy=" + (supportScanBuy ? 1 : 0));
    }

    /**
     * The cart, starting on quick delivery when isQuickly, with the store that delivers quickly to
     * the customer's address.
     */
    public static void openShopCart(Context context, boolean isDefaultAddress, boolean isQuickly, int sortType, String defQuicklyDeliveryStoreId) {
        context.startActivity(new Intent(context, ShopCartActivity.class).putExtra("isDefaultAddress", isDefaultAddress)
                .putExtra("deliveryTypeId", isQuickly ? "2" : "").putExtra("sortType", sortType).putExtra("defQuicklyDeliveryStoreId", defQuicklyDeliveryStoreId));
    }

    /**
     * Opens the detail of one of the customer's groups (a web page of the backend); inviting
     * friends shares that page instead.
     */
    public static void startGroupOnDetail(Context context, String groupDetailId, boolean isInviteFriend) {
        // Without an invitation, this opens the detail page. With one, it shares that page's link
        // and opens nothing.
        if (!isInviteFriend) {
            openGroupDetail(context, groupDetailId, 1);
            return;
        }
        ShareContent content = new ShareContent();
        content.setTitle("我在" + AppSession.userInfo.getBusinessName() + "拼团，快来参团吧");
        content.setLinkUrl(AppSession.getBaseUrl() + "/groupDetail?groupDetailId=" + groupDetailId + "&storeId="
                + AppSession.userInfo.getStoreId());
        // No callback is passed, so the outcome of the share is not reported.
        ShareDispatcher.share(context, content, ShareImageProvider.getPlatforms(4), null, null);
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

    /**
     * The categories of the customer's store's take-away goods (the store's menu: a backend page, as
     * the app has no screen for it).
     */
    public static void openShopCategory(Activity activity) {
        // Only the store id is sent, unlike startProductsList, which sends the full set of
        // parameters.
        new WebPageNavigator(activity).openPlainPage("takeAwayGoodsList?storeId=" + AppSession.userInfo.getStoreId());
    }

    /**
     * The bargain goods screen; regionCode and stockType as the product screen takes them.
     */
    public static void startBargainGoodsDetail(Context context, String localItemId, String bargainId, String regionCode, String stockType) {
        // The key names, including their case and the spelling "barginId", must match what
        // BarginProDetailActivity reads.
        context.startActivity(new Intent(context, BarginProDetailActivity.class).putExtra("itemId", localItemId)
                .putExtra("barginId", bargainId).putExtra("RegionCode", regionCode).putExtra("StockType", stockType));
    }

    /**
     * The progress page of one of the customer's bargains.
     */
    public static void startBargainDetail(Context context, String bargainDetailId) {
        context.startActivity(new Intent(context, BargainDetailActivity.class).putExtra(BargainDetailActivity.EXTRA_ID, bargainDetailId));
    }

    public static void openBargainDetail(Activity activity, String bargainDetailId) {
        startBargainDetail(activity, bargainDetailId);
    }

    /**
     * A free bargain's order: the confirm-order page with the order the backend answered.
     */
    public static void openBargainOrder(Activity activity, String orderParams) {
        startConfirmOrder(activity, orderParams);
    }

    /**
     * A bargain campaign (advertisementType 41 zero price, 42 normal) without the bargain left out.
     */
    public static void openBargainSpecial(Activity activity, String advertisementType, String excludeBargainId) {
        // advertisementType is put as a String, for example "41" or "42".
        activity.startActivity(new Intent(activity, BusinessBargainListActivity.class).putExtra("advertisementType", advertisementType)
                .putExtra("excludeBargainId", excludeBargainId));
    }
}
