/*
 * Sends each backend call as a form-encoded HTTP POST to the session's base URL plus "/api/" and
 * the method name, and hands the reply to a callback on the main thread. Every public call turns
 * its arguments into alternating key and value strings, either directly or through pairs() for the
 * map-based calls, and passes them to post(). post() calls onStart() on the caller's thread and
 * builds the body with form(), which always puts the session's customerId first. It then runs the
 * request on the shared pool and reads the body with read(). onFinish() follows every onStart(),
 * with a null result when the status is not 200 or the request threw.
 */
package app.zalletix.a16010.api;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.productList.TakeAwaySearchConfigBean;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The client of the shop's backend. Each call is an HTTP POST to {@code <base url>/api/<method>}
 * with its parameters and the signed-in customer's id as a form; the reply is handed to the
 * callback on the main thread (see stubs/README.md for the protocol).
 */
public class ApiClient {
    /**
     * Log tag used only by post() when a request throws.
     */
    private static final String TAG = "ApiClient";
    /**
     * Created once when the class loads, so every caller shares this object and with it the single
     * executor below.
     */
    private static final ApiClient INSTANCE = new ApiClient();
    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so concurrent
     * calls run side by side instead of waiting in a queue. Threads left idle for a minute end on
     * their own.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    /**
     * Returns the shared client; there is nothing to set up or tear down per screen.
     */
    public static ApiClient getInstance() {
        return INSTANCE;
    }

    /**
     * Sends no parameters of its own, so the body is just the customerId that form() takes from
     * the session.
     */
    public void getRecommWechatNum(ResponseCallback callback) {
        post("getRecommWechatNum", callback);
    }

    /**
     * A null inviteCode is sent as an empty value, because form() turns null into "".
     */
    public void getGuiderInfo(String inviteCode, ResponseCallback callback) {
        post("getGuiderInfo", callback, "inviteCode", inviteCode);
    }

    public void getAuthToken(ResponseCallback callback) {
        post("getAuthToken", callback);
    }

    /**
     * The three ints are sent in decimal. For example, memberId 42, itemId 7 and likeType 1 give
     * memberId=42&itemId=7&likeType=1 after the session's customerId.
     */
    public void setLike(int memberId, int itemId, int likeType, ResponseCallback callback) {
        post("setLike", callback, "memberId", String.valueOf(memberId), "itemId", String.valueOf(itemId),
                "likeType", String.valueOf(likeType));
    }

    /**
     * shareType is written in decimal, and the itemId string goes as given apart from URL
     * encoding.
     */
    public void shareSendIntegral(int shareType, String itemId, ResponseCallback callback) {
        post("shareSendIntegral", callback, "shareType", String.valueOf(shareType), "itemId", itemId);
    }

    /**
     * Like the other calls without arguments, the backend can only tell the customer by the
     * session id that form() adds.
     */
    public void getBusinessConfig(ResponseCallback callback) {
        post("getBusinessConfig", callback);
    }

    /**
     * Here the customer id is an int sent in decimal, while the customer calls below take it as a
     * String.
     */
    public void checkIMAccountExists(int customerId, ResponseCallback callback) {
        post("checkIMAccountExists", callback, "customerId", String.valueOf(customerId));
    }

    /**
     * form() URL-encodes keywords in UTF-8, so a keyword such as "red tea" travels as
     * keywords=red+tea.
     */
    public void queryCustomerList(String customerId, String businessId, String keywords, ResponseCallback callback) {
        post("queryCustomerList", callback, "customerId", customerId, "businessId", businessId, "keywords", keywords);
    }

    public void queryCustomerBusiness(String customerId, String businessId, String keywords, ResponseCallback callback) {
        post("queryCustomerBusiness", callback, "customerId", customerId, "businessId", businessId, "keywords", keywords);
    }

    /**
     * Both ids are Strings passed through unchanged, so their format is whatever the caller holds.
     */
    public void queryCustomerByShop(String customerId, String shopId, ResponseCallback callback) {
        post("queryCustomerByShop", callback, "customerId", customerId, "shopId", shopId);
    }

    /**
     * content is encoded as one form value whatever text it holds, since form() percent-encodes
     * any & or = inside it.
     */
    public void saveCustomer(String customerId, String content, ResponseCallback callback) {
        post("saveCustomer", callback, "customerId", customerId, "content", content);
    }

    public void removeCustomer(String customerId, String guideId, ResponseCallback callback) {
        post("removeCustomer", callback, "customerId", customerId, "guideId", guideId);
    }

    /**
     * One customer's details, looked up by the id given here and sent after the session's id.
     */
    public void getCustomerInfo(String customerId, ResponseCallback callback) {
        post("getCustomerInfo", callback, "customerId", customerId);
    }

    /**
     * The order lookup sends both the order id and the shop id, each as given.
     */
    public void getOrderDetailByOrderId(String orderId, String shopId, ResponseCallback callback) {
        post("getOrderDetailByOrderId", callback, "orderId", orderId, "shopId", shopId);
    }

    /**
     * Only the order id is sent. The reply comes back through the same onFinish path as every
     * other call.
     */
    public void getScanPurchaseCodeByOrderId(String orderId, ResponseCallback callback) {
        post("getScanPurchaseCodeByOrderId", callback, "orderId", orderId);
    }

    /**
     * All four values are Strings sent unchanged apart from URL encoding. appAuth travels in the
     * form body, not in a request header.
     */
    public void getGuiderInfoByGuiderId(String appAuth, String guideId, String emid, String businessId, ResponseCallback callback) {
        post("getGuiderInfoByGuiderId", callback, "appAuth", appAuth, "guideId", guideId, "emid", emid, "businessId", businessId);
    }

    /**
     * accountType is the only number and is sent in decimal. accountNo and userName are encoded
     * like any other value.
     */
    public void getNewCustomerRefundAccount(String customerId, int accountType, String accountNo, String userName, ResponseCallback callback) {
        post("getNewCustomerRefundAccount", callback, "customerId", customerId, "accountType", String.valueOf(accountType),
                "accountNo", accountNo, "userName", userName);
    }

    /**
     * reasonId is sent in decimal next to the free-text reason, and each is encoded on its own.
     */
    public void submitCancelOrder(String orderId, int reasonId, String reason, ResponseCallback callback) {
        post("submitCancelOrder", callback, "orderId", orderId, "reasonId", String.valueOf(reasonId), "reason", reason);
    }

    /**
     * orderCode and confirmCode are both Strings, and a null confirmCode reaches the backend as
     * confirmCode=.
     */
    public void submitOrderConfirmReceipt(String orderCode, String confirmCode, ResponseCallback callback) {
        post("submitOrderConfirmReceipt", callback, "orderCode", orderCode, "confirmCode", confirmCode);
    }

    /**
     * A single orderCode value; no confirmation code goes with this check.
     */
    public void submitOrderPayCheck(String orderCode, ResponseCallback callback) {
        post("submitOrderPayCheck", callback, "orderCode", orderCode);
    }

    /**
     * The same two keys as submitOrderConfirmReceipt, sent to a different backend method.
     */
    public void submitOrderPayContinue(String orderCode, String confirmCode, ResponseCallback callback) {
        post("submitOrderPayContinue", callback, "orderCode", orderCode, "confirmCode", confirmCode);
    }

    /**
     * Only the order id is sent. A chosen date from this list is what callers can pass on as
     * hideDate below.
     */
    public void getCustomerOrderModifyDateList(String orderId, ResponseCallback callback) {
        post("getCustomerOrderModifyDateList", callback, "orderId", orderId);
    }

    /**
     * hideDate is text, so its date format is whatever the caller builds.
     */
    public void getCustomerOrderModifyTimeList(String orderId, String hideDate, ResponseCallback callback) {
        post("getCustomerOrderModifyTimeList", callback, "orderId", orderId, "hideDate", hideDate);
    }

    /**
     * expectTime is sent as given; this client does no parsing or formatting of times.
     */
    public void submitCustomerOrderModifyTime(String orderId, String expectTime, ResponseCallback callback) {
        post("submitCustomerOrderModifyTime", callback, "orderId", orderId, "expectTime", expectTime);
    }

    /**
     * evaluateType is written in decimal, e.g. 0 gives evaluateType=0.
     */
    public void getOrderEvaluateList(int evaluateType, ResponseCallback callback) {
        post("getOrderEvaluateList", callback, "evaluateType", String.valueOf(evaluateType));
    }

    /**
     * pics is one String, so any list the caller joins into it goes as one encoded value.
     */
    public void submitOrderEvaluate(String orderItemId, String content, String pics, ResponseCallback callback) {
        post("submitOrderEvaluate", callback, "orderItemId", orderItemId, "content", content, "pics", pics);
    }

    /**
     * A call without arguments; the session's customerId is the only thing identifying the
     * shopkeeper.
     */
    public void getShopkeeperHomeData(ResponseCallback callback) {
        post("getShopkeeperHomeData", callback);
    }

    public void getInviteGuiderData(ResponseCallback callback) {
        post("getInviteGuiderData", callback);
    }

    public void getDownloadDgPageData(ResponseCallback callback) {
        post("getDownloadDgPageData", callback);
    }

    /**
     * The city list needs no input beyond the session's customerId.
     */
    public void getCityList(ResponseCallback callback) {
        post("getCityList", callback);
    }

    /**
     * The full address form: 20 Strings sent as given, with null becoming empty, plus type and
     * editType in decimal. It posts to the same backend method as the shorter overload further
     * down, which shares most of these keys and adds substituteStoreId.
     */
    public void submitDeliveryAddress(String customerId, String provinceName, String cityName, String regionName,
                                      String provinceCode, String cityCode, String regionCode, String detailAdress,
                                      String isDefault, String deliveryId, String receiverName, String receiverMobile,
                                      String realName, String cardNo, String cardPositivePic, String cardNativePic,
                                      String locationAdress, String longitude, String latitude, String deliveryAddressId,
                                      int type, int editType, ResponseCallback callback) {
        post("submitDeliveryAddress", callback, "customerId", customerId, "provinceName", provinceName, "cityName", cityName,
                "regionName", regionName, "provinceCode", provinceCode, "cityCode", cityCode, "regionCode", regionCode,
                "detailAdress", detailAdress, "isDefault", isDefault, "deliveryId", deliveryId, "receiverName", receiverName,
                "receiverMobile", receiverMobile, "realName", realName, "cardNo", cardNo, "cardPositivePic", cardPositivePic,
                "cardNativePic", cardNativePic, "locationAdress", locationAdress, "longitude", longitude, "latitude", latitude,
                "deliveryAddressId", deliveryAddressId, "type", String.valueOf(type), "editType", String.valueOf(editType));
    }

    public void getDeliveryAddressByLocation(double longitude, double latitude, int type, ResponseCallback callback) {
        // Doubles go through String.valueOf, so 121.47 becomes "121.47". A value under 0.001 in
        // magnitude, such as 0.0005, is written in exponent form as "5.0E-4".
        post("getDeliveryAddressByLocation", callback, "longitude", String.valueOf(longitude), "latitude", String.valueOf(latitude),
                "type", String.valueOf(type));
    }

    /**
     * Both ids are Strings sent as given, with null becoming empty.
     */
    public void switchStore(String storeId, String guiderId, ResponseCallback callback) {
        post("switchStore", callback, "storeId", storeId, "guiderId", guiderId);
    }

    /**
     * The places by keyword and city, and within the radius (metres) of the centre when one is given
     * (the AMap search stand-in asks it).
     */
    public void searchPoi(String keywords, String city, String latitude, String longitude, int radius, int pageNum,
                          int pageSize, ResponseCallback callback) {
        // The centre arrives as Strings and is sent unchanged, so the caller decides its format. A
        // missing centre passed as null reaches the backend as empty latitude and longitude.
        // radius, pageNum and pageSize go in decimal.
        post("searchPoi", callback, "keywords", keywords, "city", city, "latitude", latitude, "longitude", longitude,
                "radius", String.valueOf(radius), "pageNum", String.valueOf(pageNum), "pageSize", String.valueOf(pageSize));
    }

    /**
     * The position of an address, a city or a place (the AMap geocoder stand-in asks it).
     */
    public void geocode(String address, String city, ResponseCallback callback) {
        // A null city is sent as city=, so the backend sees an empty value rather than no key.
        post("geocode", callback, "address", address, "city", city);
    }

    public void getLiveInfo(String liveId, ResponseCallback callback) {
        post("getLiveInfo", callback, "liveId", liveId);
    }

    public void getLiveGoods(String liveId, int pageIndex, int pageSize, ResponseCallback callback) {
        // Paging here uses the key pageIndex, while searchPoi uses pageNum and getCustomerHome
        // uses pageNo. Each call keeps its own key names.
        post("getLiveGoods", callback, "liveId", liveId, "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public void sendLiveHeartBeat(String customerId, String activeId, ResponseCallback callback) {
        // Each heartbeat is one separate POST. This client does not repeat it, so the caller's
        // timing sets the interval.
        post("sendLiveHeartBeat", callback, "customerId", customerId, "activeId", activeId);
    }

    /**
     * The customer's addresses, in range first, then nearest to the position first; one page.
     */
    public void getDeliveryAddressList(int customerId, int pageIndex, int pageSize, double longitude, double latitude,
                                       ResponseCallback callback) {
        // longitude and latitude are doubles turned into text with String.valueOf, as in
        // getDeliveryAddressByLocation.
        post("getDeliveryAddressList", callback, "customerId", String.valueOf(customerId), "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize), "longitude", String.valueOf(longitude), "latitude", String.valueOf(latitude));
    }

    public void modifyDeliveryAddress(String deliveryId, String guiderId, String type, String receiver, String mobile,
                                      String provinceName, String cityName, String districtName, String township,
                                      String deliveryAddress, String detailAddress, String label, String doorplate,
                                      String remark, String poiName, String poiAddress, String adcode, double lng, double lat,
                                      String poiId, int addressType, int addressSource, ResponseCallback callback) {
        // The position goes under the short keys lng and lat, unlike the longitude and latitude
        // keys of submitDeliveryAddress. addressType and addressSource are sent in decimal.
        post("modifyDeliveryAddress", callback, "deliveryId", deliveryId, "guiderId", guiderId, "type", type, "receiver", receiver,
                "mobile", mobile, "provinceName", provinceName, "cityName", cityName, "districtName", districtName,
                "township", township, "deliveryAddress", deliveryAddress, "detailAddress", detailAddress, "label", label,
                "doorplate", doorplate, "remark", remark, "poiName", poiName, "poiAddress", poiAddress, "adcode", adcode,
                "lng", String.valueOf(lng), "lat", String.valueOf(lat), "poiId", poiId, "addressType", String.valueOf(addressType),
                "addressSource", String.valueOf(addressSource));
    }

    /**
     * Chooses one of the customer's addresses; type 1 (the home address switch) also answers the
     * store that serves it.
     */
    public void selectDeliveryAddress(String storeId, String deliveryId, int type, ResponseCallback callback) {
        // type is sent in decimal, so the home address switch case arrives as type=1.
        post("selectDeliveryAddress", callback, "storeId", storeId, "deliveryId", deliveryId, "type", String.valueOf(type));
    }

    /**
     * A searched place saved as a new address of the customer: the same call as the address form's,
     * its values under the form's names.
     */
    public void submitDeliveryAddress(String customerId, String receiverName, String receiverPhone, String provinceId,
                                      String provinceName, String cityId, String cityName, String districtId,
                                      String districtName, String streetId, String streetName, String communityId,
                                      String houseNumber, String address, String postCode, String tag, String remark,
                                      double latitude, double longitude, String adCode, int storeId, int isDefault,
                                      ResponseCallback callback) {
        // Each value is renamed to the form's key: receiverPhone goes as receiverMobile,
        // provinceId as provinceCode, cityId as cityCode, districtId as regionCode, address as
        // locationAdress, houseNumber as detailAdress and storeId as substituteStoreId. deliveryId
        // is always "0" here.
        post("submitDeliveryAddress", callback, "customerId", customerId, "receiverName", receiverName,
                "receiverMobile", receiverPhone, "provinceCode", provinceId, "provinceName", provinceName, "cityCode", cityId,
                "cityName", cityName, "regionCode", districtId, "regionName", districtName, "locationAdress", address,
                "detailAdress", houseNumber, "latitude", String.valueOf(latitude), "longitude", String.valueOf(longitude),
                "substituteStoreId", String.valueOf(storeId), "isDefault", String.valueOf(isDefault), "deliveryId", "0");
    }

    public void setDefaultAddress(String customerId, String customerAddressId, String storeTypeInfo, ResponseCallback callback) {
        // storeTypeInfo is one String value, encoded as a whole by form().
        post("setDefaultAddress", callback, "customerId", customerId, "customerAddressId", customerAddressId,
                "storeTypeInfo", storeTypeInfo);
    }

    public void deleteDeliveryAddress(int customerId, String customerAddressId, ResponseCallback callback) {
        // The customer id is an int here, while the address id is a String.
        post("deleteDeliveryAddress", callback, "customerId", String.valueOf(customerId), "customerAddressId", customerAddressId);
    }

    public void getProductDetail(String itemId, double lng, double lat, String stockType, String regionCode, String bargainId,
                                 String groupActivityId, String businessType, ResponseCallback callback) {
        // lng and lat are doubles made into text. Every String left null, for instance bargainId
        // when there is no bargain, is sent as an empty value.
        post("getProductDetail", callback, "itemId", itemId, "lng", String.valueOf(lng), "lat", String.valueOf(lat), "stockType", stockType,
                "regionCode", regionCode, "bargainId", bargainId, "groupActivityId", groupActivityId, "businessType", businessType);
    }

    public void getPackageItemInfo(String itemId, ResponseCallback callback) {
        // Each of the item calls that follow sends only itemId. Every request runs on its own pool
        // thread, so their replies may arrive in any order.
        post("getPackageItemInfo", callback, "itemId", itemId);
    }

    public void getItemLiveInfo(String itemId, ResponseCallback callback) {
        post("getItemLiveInfo", callback, "itemId", itemId);
    }

    public void getEvaluationInfo(String itemId, ResponseCallback callback) {
        post("getEvaluationInfo", callback, "itemId", itemId);
    }

    public void getPromotionTagInfo(String itemId, ResponseCallback callback) {
        post("getPromotionTagInfo", callback, "itemId", itemId);
    }

    public void getCouponList(String itemId, ResponseCallback callback) {
        post("getCouponList", callback, "itemId", itemId);
    }

    public void getRecommendList(String itemId, ResponseCallback callback) {
        post("getRecommendList", callback, "itemId", itemId);
    }

    public void collectItem(int itemType, String itemId, int collect, ResponseCallback callback) {
        // itemType and collect are written in decimal, and itemId goes as given.
        post("collectItem", callback, "itemType", String.valueOf(itemType), "itemId", itemId, "collect", String.valueOf(collect));
    }

    public void getCartItemCount(String businessId, String storeId, String stockType, ResponseCallback callback) {
        // stockType is a String here but an int in updateCart; each call sends what it is given.
        post("getCartItemCount", callback, "businessId", businessId, "storeId", storeId, "stockType", stockType);
    }

    public void switchNearbyStore(String lng, String lat, ResponseCallback callback) {
        // The position arrives as Strings and is passed on without reformatting.
        post("switchNearbyStore", callback, "lng", lng, "lat", lat);
    }

    public void getShopCartList(String businessId, String storeId, ResponseCallback callback) {
        post("getShopCartList", callback, "businessId", businessId, "storeId", storeId);
    }

    public void getItemSkuInfo(Map<String, ?> params, ResponseCallback callback) {
        // The map is flattened by pairs(). form() writes the keys without encoding, so map keys
        // must be plain form names with no & or =.
        post("getItemSkuInfo", callback, pairs(params));
    }

    public void getAreaList(ResponseCallback callback) {
        post("getAreaList", callback);
    }

    public void addToCart(Map<String, ?> params, ResponseCallback callback) {
        // Same map path as getItemSkuInfo. The order of the fields in the body follows the map's
        // own iteration order.
        post("addToCart", callback, pairs(params));
    }

    public void submitBuy(Map<String, ?> params, ResponseCallback callback) {
        // Purchase fields come as a map, so which keys are sent depends on what the caller put in
        // it.
        post("submitBuy", callback, pairs(params));
    }

    public void joinGroup(Map<String, ?> params, ResponseCallback callback) {
        post("joinGroup", callback, pairs(params));
    }

    public void getCateringStoreList(String cityPhoneCode, String adCode, String longitude, String latitude, ResponseCallback callback) {
        // All four values are Strings, so the position is sent in whatever text form the caller
        // has.
        post("getCateringStoreList", callback, "cityPhoneCode", cityPhoneCode, "adCode", adCode, "longitude", longitude,
                "latitude", latitude);
    }

    public void getCateringRegionListByCityPhoneCode(String cityPhoneCode, ResponseCallback callback) {
        post("getCateringRegionListByCityPhoneCode", callback, "cityPhoneCode", cityPhoneCode);
    }

    public void getCateringCartItemNum(String storeId, ResponseCallback callback) {
        // Sends only the catering store id, alongside the session's customerId.
        post("getCateringCartItemNum", callback, "storeId", storeId);
    }

    public void getCateringCartList(String storeId, ResponseCallback callback) {
        post("getCateringCartList", callback, "storeId", storeId);
    }

    public void getCateringStatistics(String type, ResponseCallback callback) {
        // type is a String here and sent as given.
        post("getCateringStatistics", callback, "type", type);
    }

    public void getItemListByBarCode(String barCode, String storeId, ResponseCallback callback) {
        // barCode is URL-encoded like any value, so a code containing + or spaces arrives
        // unchanged at the backend after decoding.
        post("getItemListByBarCode", callback, "barCode", barCode, "storeId", storeId);
    }

    public void addCateringCartItem(String localItemId, String count, String skuId, String storeId, String processingId,
                                    ResponseCallback callback) {
        // This call uses capitalised keys: localItemId goes as ItemId, count as ItemCount, skuId
        // as SkuId, storeId as CateringStoreId and processingId as ProcessingId.
        post("addCateringCartItem", callback, "ItemId", localItemId, "ItemCount", count, "SkuId", skuId,
                "CateringStoreId", storeId, "ProcessingId", processingId);
    }

    public void getLocalItemId(String customerId, String itemId, String barCode, ResponseCallback callback) {
        // Only itemId and barCode are put in the form. The customer is identified by the session
        // id that form() adds.
        post("getLocalItemId", callback, "itemId", itemId, "barCode", barCode);
    }

    public void analysisScanUrl(String scanUrl, int scanType, String storeId, String storeNo, boolean showSku, ResponseCallback callback) {
        // scanType is sent in decimal and showSku as "1" for true and "0" for false.
        post("analysisScanUrl", callback, "scanUrl", scanUrl, "scanType", String.valueOf(scanType), "storeId", storeId,
                "storeNo", storeNo, "showSku", showSku ? "1" : "0");
    }

    public void getCustomerLayoutType(String tabType, ResponseCallback callback) {
        // tabType is a String and passed as given.
        post("getCustomerLayoutType", callback, "tabType", tabType);
    }

    public void getTemplateTabList(String tabType, String templateId, int pageType, ResponseCallback callback) {
        // pageType is the only int and is sent in decimal.
        post("getTemplateTabList", callback, "tabType", tabType, "templateId", templateId, "pageType", String.valueOf(pageType));
    }

    /**
     * One page of a template's modules (homeType: the template), with the page's cart settings.
     */
    public void getCustomerHome(String pageId, String homeType, String longitude, String latitude, String distributeStoreId,
                                int pageSize, int pageNo, ResponseCallback callback) {
        // form() keeps the argument order, so the body lists pageSize before pageNo, after the
        // session's customerId.
        post("getCustomerHome", callback, "pageId", pageId, "homeType", homeType, "longitude", longitude, "latitude", latitude,
                "distributeStoreId", distributeStoreId, "pageSize", String.valueOf(pageSize), "pageNo", String.valueOf(pageNo));
    }

    public void getMultHomeChildModularData(String customerId, String templateId, String longitude, String latitude, String storeId,
                                            int pageIndex, int pageSize, ResponseCallback callback) {
        // The position and store come as Strings, while pageIndex and pageSize are ints written in
        // decimal.
        post("getMultHomeChildModularData", callback, "customerId", customerId, "templateId", templateId, "longitude", longitude,
                "latitude", latitude, "storeId", storeId, "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public void getNoReadCouponList(String customerId, ResponseCallback callback) {
        post("getNoReadCouponList", callback, "customerId", customerId);
    }

    public void getCustomerInviteGuiderPopup(ResponseCallback callback) {
        // No arguments beyond the session's customerId.
        post("getCustomerInviteGuiderPopup", callback);
    }

    public void getEnableSwitchStoreList(String storeId, String longitude, String latitude, ResponseCallback callback) {
        // storeId and the position are Strings sent unchanged apart from encoding.
        post("getEnableSwitchStoreList", callback, "storeId", storeId, "longitude", longitude, "latitude", latitude);
    }

    public void getDefaultDelivery(int customerId, int pageIndex, int pageSize, double longitude, double latitude,
                                   ResponseCallback callback) {
        // The same keys and conversions as getDeliveryAddressList, sent to a different backend
        // method.
        post("getDefaultDelivery", callback, "customerId", String.valueOf(customerId), "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize), "longitude", String.valueOf(longitude), "latitude", String.valueOf(latitude));
    }

    public void receiveCoupon(String couponCode, ResponseCallback callback) {
        // couponCode is encoded by form(), so any symbols in the code survive the trip.
        post("receiveCoupon", callback, "couponCode", couponCode);
    }

    public void getCustomerCouponList(ResponseCallback callback) {
        post("getCustomerCouponList", callback);
    }

    public void getCustomerCouponDetail(String recordId, ResponseCallback callback) {
        // recordId picks one coupon record of the session's customer.
        post("getCustomerCouponDetail", callback, "recordId", recordId);
    }

    /**
     * contactType 1 the customer's guider, 2 the customer service.
     */
    public void getChatContact(int contactType, ResponseCallback callback) {
        // contactType is sent in decimal, e.g. 2 gives contactType=2.
        post("getChatContact", callback, "contactType", String.valueOf(contactType));
    }

    /**
     * Replies to a screen that is gone are already dropped by its callbacks, so nothing is left to
     * cancel.
     */
    public void cancelRequests(Object tag) {
    }

    public void getShopCartDeliveryType(String businessId, String storeId, String deliveryId, String nextDayRegionCode, ResponseCallback callback) {
        // All four values are Strings, and a null nextDayRegionCode becomes an empty value.
        post("getShopCartDeliveryType", callback, "businessId", businessId, "storeId", storeId, "deliveryId", deliveryId,
                "nextDayRegionCode", nextDayRegionCode);
    }

    public void getSelfPickupStoreList(String longitude, String latitude, ResponseCallback callback) {
        // The position comes as Strings and is sent as given.
        post("getSelfPickupStoreList", callback, "longitude", longitude, "latitude", latitude);
    }

    public void getClassificationData(String vendorId, String buyerId, String guiderId, ResponseCallback callback) {
        post("getClassificationData", callback, "vendorId", vendorId, "buyerId", buyerId, "guiderId", guiderId);
    }

    public void getGoodsClassInfo(int position, String firstLevelId, String secondLevelId, ResponseCallback callback) {
        // position is written in decimal; the two level ids are Strings.
        post("getGoodsClassInfo", callback, "position", String.valueOf(position), "firstLevelId", firstLevelId, "secondLevelId", secondLevelId);
    }

    public void getBrandClassList(int pageIndex, int pageSize, ResponseCallback callback) {
        // Both paging values are ints written in decimal.
        post("getBrandClassList", callback, "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public void getBrandList(String storeId, String brandClassId, ResponseCallback callback) {
        // storeId and brandClassId are Strings passed through form() encoding.
        post("getBrandList", callback, "storeId", storeId, "brandClassId", brandClassId);
    }

    /**
     * The brands of the category's goods (the customer is the session's).
     */
    public void getItemBrandFilterList(int customerId, String firstLevelId, String secondLevelId, ResponseCallback callback) {
        post("getItemBrandFilterList", callback, "firstLevelId", firstLevelId, "secondLevelId", secondLevelId);
    }

    /**
     * A page of goods by brand (0 any) and category conditions, in the sort's order; the callers
     * pass the page size twice (pageRows), and the customer is the session's.
     */
    public void getLocalItemList(String customerId, String guiderId, String storeId, int pageIndex, int pageSize, int brandId,
                                 int cityLevel2Id, String sort, String conditions, int pageRows, ResponseCallback callback) {
        // brandId 0 is sent as brandId=0. sort and conditions are each encoded as one value, so a
        // conditions string holding & or = stays a single field.
        post("getLocalItemList", callback, "guiderId", guiderId, "storeId", storeId, "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize), "brandId", String.valueOf(brandId), "cityLevel2Id", String.valueOf(cityLevel2Id),
                "sort", sort, "conditions", conditions);
    }

    public void getHotSearchWordList(String businessId, ResponseCallback callback) {
        // Only businessId is sent.
        post("getHotSearchWordList", callback, "businessId", businessId);
    }

    /**
     * A page of the business's goods by keyword; the two texts and the number after sortType go
     * empty from the search and are not sent.
     */
    public void searchProductListByKeyword(String businessId, String guiderId, String keyword, int pageIndex, int pageSize, int filterType,
                                           int sortType, String text1, String text2, int number, ResponseCallback callback) {
        post("searchProductListByKeyword", callback, "businessId", businessId, "guiderId", guiderId, "keyword", keyword,
                "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize), "filterType", String.valueOf(filterType),
                "sortType", String.valueOf(sortType));
    }

    public void getGroupActivityList(String groupType, String excludeGroupActivityId, String groupStatus, int pageIndex, int pageSize,
                                     ResponseCallback callback) {
        // The three filters are Strings, and one left null goes as an empty value. The paging ints
        // are written in decimal.
        post("getGroupActivityList", callback, "groupType", groupType, "excludeGroupActivityId", excludeGroupActivityId,
                "groupStatus", groupStatus, "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public void getGroupOrderList(String status, int pageIndex, int pageSize, ResponseCallback callback) {
        // status is a String, and the paging ints are in decimal.
        post("getGroupOrderList", callback, "status", status, "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    /**
     * Flattens a map into alternating key and value strings for post(). For {itemId=5, count=null}
     * it yields ["itemId","5","count",""] in the map's iteration order, and numbers or booleans
     * become their decimal or true/false text.
     */
    private static String[] pairs(Map<String, ?> params) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, ?> param : params.entrySet()) {
            pairs.add(param.getKey());
            // String.valueOf(null) would give the text "null", so null values are turned into ""
            // to match how form() sends null.
            pairs.add(param.getValue() == null ? "" : String.valueOf(param.getValue()));
        }
        // The array fits post()'s varargs directly.
        return pairs.toArray(new String[0]);
    }

    public void getFoundData(String topChildId, String longitude, String latitude, String distance, int isDelivery, int sort,
                             ResponseCallback callback) {
        // isDelivery and sort are written in decimal, and distance is a String sent as given.
        post("getFoundData", callback, "topChildId", topChildId, "longitude", longitude, "latitude", latitude, "distance", distance,
                "isDelivery", String.valueOf(isDelivery), "sort", String.valueOf(sort));
    }

    public void getCustomFoundData(String pageIndex, String longitude, String latitude, int isDelivery, int sort, String distance,
                                   String storeCode, ResponseCallback callback) {
        // Here pageIndex is already a String, so the caller controls its text.
        post("getCustomFoundData", callback, "pageIndex", pageIndex, "longitude", longitude, "latitude", latitude,
                "isDelivery", String.valueOf(isDelivery), "sort", String.valueOf(sort), "distance", distance, "storeCode", storeCode);
    }

    /**
     * The business's stores in the city (all when ""), nearest to the position first; one page.
     */
    public void getStoreListByLocation(int customerId, String businessId, String longitude, String latitude, String city,
                                       int pageIndex, int pageSize, ResponseCallback callback) {
        // An empty city is still sent, as city=, which the comment above gives as all cities.
        post("getStoreListByLocation", callback, "customerId", String.valueOf(customerId), "businessId", businessId,
                "longitude", longitude, "latitude", latitude, "city", city, "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize));
    }

    public void getMessageDetail(String messageId, ResponseCallback callback) {
        // Sends only the message id.
        post("getMessageDetail", callback, "messageId", messageId);
    }

    /**
     * The customer's system messages, newest first.
     */
    public void getSysMessageList(ResponseCallback callback) {
        post("getSysMessageList", callback);
    }

    /**
     * The customer's conversations with guiders (latest message, unread count), each with its
     * distance from the position.
     */
    public void getGuiderConversationList(double longitude, double latitude, ResponseCallback callback) {
        // The position is written with String.valueOf as in the other calls taking doubles.
        post("getGuiderConversationList", callback, "longitude", String.valueOf(longitude), "latitude", String.valueOf(latitude));
    }

    /**
     * One page of the usage records of the customer's card with that code ("": of all its cards).
     */
    public void getCustomerCardConsumptionList(String code, String pageIndex, String pageSize, ResponseCallback callback) {
        // All three values are Strings, so an empty code goes as code=.
        post("getCustomerCardConsumptionList", callback, "code", code, "pageIndex", pageIndex, "pageSize", pageSize);
    }

    public void getAccountConsumptionList(int customerId, int pageIndex, int pageSize, ResponseCallback callback) {
        // customerId, pageIndex and pageSize are ints written in decimal.
        post("getAccountConsumptionList", callback, "customerId", String.valueOf(customerId), "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize));
    }

    public void getRechargeAccountList(int customerId, int pageIndex, int pageSize, ResponseCallback callback) {
        // The same keys and conversions as getAccountConsumptionList, sent to another backend
        // method.
        post("getRechargeAccountList", callback, "customerId", String.valueOf(customerId), "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize));
    }

    /**
     * The stores where the customer's voucher (its record) can be used, nearest first.
     */
    public void getStoreListByCoupon(String recordId, double longitude, double latitude, ResponseCallback callback) {
        // The doubles are made into text with String.valueOf, and recordId goes as given.
        post("getStoreListByCoupon", callback, "recordId", recordId, "longitude", String.valueOf(longitude),
                "latitude", String.valueOf(latitude));
    }

    /**
     * The points paradise: the customer's points and rewards, and one page of the goods to exchange.
     */
    public void getNewPointExchaneList(String easyAgentId, int pageIndex, int pageSize, ResponseCallback callback) {
        // easyAgentId is a String, and the paging values are ints in decimal.
        post("getNewPointExchaneList", callback, "easyAgentId", easyAgentId, "pageIndex", String.valueOf(pageIndex),
                "pageSize", String.valueOf(pageSize));
    }

    /**
     * A page of the store's take-away goods by keyword, with the customer's count of each in the
     * cart.
     */
    public void getTakeAwayItemListByKeyword(TakeAwaySearchConfigBean bean, ResponseCallback callback) {
        // The bean's fields are read now, before post() runs, so changes to the bean after this
        // call do not affect the request. The paging values are made into text with
        // String.valueOf.
        post("getTakeAwayItemListByKeyword", callback, "keyword", bean.getKeyword(), "storeId", bean.getStoreId(),
                "pageIndex", String.valueOf(bean.getPageIndex()), "pageSize", String.valueOf(bean.getPageSize()));
    }

    /**
     * A page of the store's quick-delivery goods: orderType 0 default, 1 sales, 3 price, its
     * direction 0 descending, 1 ascending; the category filter as JSON ({"CategoryInfo":[...]}).
     */
    public void getSpeedinessItemList(String customerId, String storeId, String pageIndex, String pageSize, String orderType,
                                      String orderDirection, String categoryInfo, String keyword, ResponseCallback callback) {
        // categoryInfo is sent as one encoded value, so its JSON braces and quotes are
        // percent-encoded and arrive intact.
        post("getSpeedinessItemList", callback, "storeId", storeId, "pageIndex", pageIndex, "pageSize", pageSize,
                "orderType", orderType, "orderDirection", orderDirection, "categoryInfo", categoryInfo, "keyword", keyword);
    }

    public void getSpeedinessStatistics(ResponseCallback callback) {
        // No arguments beyond the session's customerId.
        post("getSpeedinessStatistics", callback);
    }

    /**
     * Adds (operationType 1) or removes (0) a count of a product (its SKU, "0" none) in the
     * customer's cart.
     */
    public void updateCart(String itemId, String count, String skuId, int operationType, String processingId, int stockType,
                           String deliveryTime, ResponseCallback callback) {
        // operationType and stockType are written in decimal, and count, skuId and deliveryTime go
        // as given.
        post("updateCart", callback, "itemId", itemId, "count", count, "skuId", skuId, "operationType", String.valueOf(operationType),
                "processingId", processingId, "stockType", String.valueOf(stockType), "deliveryTime", deliveryTime);
    }

    public void getNextDayServiceAreas(ResponseCallback callback) {
        // No arguments beyond the session's customerId.
        post("getNextDayServiceAreas", callback);
    }

    /**
     * Whether next-day delivery serves the place's district (adCode).
     */
    public void checkNextDayAddress(String adCode, double longitude, double latitude, ResponseCallback callback) {
        // adCode goes as given, and the doubles as String.valueOf text.
        post("checkNextDayAddress", callback, "adCode", adCode, "longitude", String.valueOf(longitude),
                "latitude", String.valueOf(latitude));
    }

    public void getBargainActivityList(String bargainType, String excludeBargainId, String status, int pageIndex, int pageSize,
                                       ResponseCallback callback) {
        // Same layout as getGroupActivityList, with bargain keys in place of group keys.
        post("getBargainActivityList", callback, "bargainType", bargainType, "excludeBargainId", excludeBargainId, "status", status,
                "pageIndex", String.valueOf(pageIndex), "pageSize", String.valueOf(pageSize));
    }

    public void checkHaveBargain(String bargainId, ResponseCallback callback) {
        // Sends only bargainId.
        post("checkHaveBargain", callback, "bargainId", bargainId);
    }

    public void getStorePickList(String longitude, String latitude, String city, String storeId, String itemIds, ResponseCallback callback) {
        // itemIds is one String, so several ids joined by the caller travel as a single encoded
        // value.
        post("getStorePickList", callback, "longitude", longitude, "latitude", latitude, "city", city, "storeId", storeId, "itemIds", itemIds);
    }

    public void submitBargain(Map<String, ?> params, ResponseCallback callback) {
        // Fields come as a map and are flattened by pairs().
        post("submitBargain", callback, pairs(params));
    }

    public void submitBargainOrder(Map<String, ?> params, ResponseCallback callback) {
        // Fields come as a map, like submitBargain, and go to their own backend method.
        post("submitBargainOrder", callback, pairs(params));
    }

    public void getCustomerBargainDetail(String bargainDetailId, ResponseCallback callback) {
        // Sends only bargainDetailId.
        post("getCustomerBargainDetail", callback, "bargainDetailId", bargainDetailId);
    }

    public void getBargainList(int customerId, String page, String status, String pageSize, ResponseCallback callback) {
        // The backend method is getMyBargainList, not the Java method's name, and the page
        // argument goes under the key pageIndex.
        post("getMyBargainList", callback, "pageIndex", page, "status", status, "pageSize", pageSize);
    }

    /**
     * Runs one request. It builds the URL and body and calls onStart() on the caller's thread,
     * does the network work on a pool thread, and posts onFinish(result, status) to the main
     * looper. callback must not be null, since onStart() is called on it straight away.
     */
    private void post(String method, final ResponseCallback callback, String... params) {
        // The base URL is read at call time, so a later change in the session affects only later
        // calls.
        final String url = AppSession.getBaseUrl() + "/api/" + method;
        // The body is built here, on the caller's thread, so it holds the session's customerId as
        // it is when the call is made, not when the request runs.
        final String form = form(params);
        // Bound to the main looper, so onFinish() runs on the UI thread whichever thread called
        // post().
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Called before the task is queued, so onStart() always comes before onFinish(), which is
        // posted only after the pool thread ends.
        callback.onStart();
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // These defaults mean that a failure before any status is read reaches the
                // callback as (null, 0).
                ResponseResult result = null;
                int status = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // Waits 10 seconds to connect and 15 seconds per read. A timeout throws, and
                    // the catch below turns it into a reply with a null result.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod("POST");
                    // Needed before getOutputStream() so the connection accepts a request body.
                    connection.setDoOutput(true);
                    // The header matches form(), which encodes values as UTF-8 form data.
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // Closing the stream finishes the body before the response code is asked for.
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.getBytes("UTF-8"));
                    }
                    // Sends the request if it has not gone yet and reads the status line.
                    status = connection.getResponseCode();
                    // Only 200 gets a parsed body. A 500 reaches the callback as (null, 500), and
                    // so does any other status such as 201.
                    if (status == HttpURLConnection.HTTP_OK) {
                        // The body is read fully into a String before ResponseResult is built from
                        // it.
                        result = new ResponseResult(read(connection.getInputStream()));
                    }
                    // Releases the connection after a normal exchange.
                    connection.disconnect();
                } catch (Exception e) {
                    // Any exception is only logged. status keeps whatever was already read, so a
                    // failure while reading a 200 body reaches the callback as (null, 200).
                    Log.w(TAG, url + " failed", e);
                }
                // Copied into final locals so the Runnable below can capture them.
                final ResponseResult reply = result;
                final int replyStatus = status;
                // Hands the outcome to the main thread. The pool thread does not wait for
                // onFinish() to run.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Gets the parsed reply or null, together with the HTTP status or 0.
                        callback.onFinish(reply, replyStatus);
                    }
                });
            }
        });
    }

    /**
     * Builds the request body. It starts with customerId= and the session id unencoded, then adds
     * &key=value for each pair, with the value URL-encoded in UTF-8 and the key written as is. For
     * ("orderId","A 1","shopId",null) it gives customerId=<id>&orderId=A+1&shopId=.
     */
    private static String form(String... params) {
        StringBuilder form = new StringBuilder("customerId=").append(AppSession.getCustomerId());
        try {
            // Steps by two, and the i + 1 bound drops a trailing key that has no value.
            for (int i = 0; i + 1 < params.length; i += 2) {
                form.append('&').append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached in practice; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return form.toString();
    }

    /**
     * Reads the whole stream into memory and decodes it. The caller gets the full body as one
     * String.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read() returns -1 at the end. With a non-empty buffer it never returns 0, so the > 0
        // test stops exactly at the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        // Closed here since the caller does not keep the stream.
        in.close();
        // Decodes as UTF-8 whatever charset the response header names.
        return bytes.toString("UTF-8");
    }
}
