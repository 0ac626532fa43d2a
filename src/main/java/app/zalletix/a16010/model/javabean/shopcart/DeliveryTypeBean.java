/*
 * Carries the cart's delivery reply as read-only data: every field has a getter and none has a
 * setter. Flags, amounts and coordinates are kept as Strings, so callers parse or compare them
 * themselves. The two store lists reuse CityDeliveryBean and QuicklyDeliveryShopBean, which are
 * Serializable like this class, so the whole reply can be serialized.
 */
package app.zalletix.a16010.model.javabean.shopcart;

import java.io.Serializable;
import java.util.List;

/**
 * The cart's delivery answer: its modes, the store's city delivery regions and the other stores',
 * the customer's default and chosen addresses (quick delivery and next day), the pick-up store.
 */
public class DeliveryTypeBean implements Serializable {
    /**
     * The current store's delivery regions; each CityDeliveryBean carries its own fee, amounts and
     * area corners.
     */
    private List<CityDeliveryBean> cityDeliveryList;

    public List<CityDeliveryBean> getCityDeliveryList() {
        return cityDeliveryList;
    }

    /**
     * The offered modes. Each DeliveryTypeItemBean has a mutable check flag, so marking the chosen
     * mode changes the items inside this list.
     */
    private List<DeliveryTypeItemBean> deliveryTypeList;
    /**
     * Other stores, each with its own region list; this is the same element type as TempAddress's
     * store list.
     */
    private List<QuicklyDeliveryShopBean> storeList;
    /**
     * The customer-prefixed fields and the unprefixed deliveryId, latitude, locationAddress and
     * longitude form two parallel sets of id, coordinates and address, each read by its own
     * getter.
     */
    private String customerDeliveryId;
    private String customerLatitude;
    private String customerLocationAddress;
    private String customerLongitude;
    private String deliveryId;
    private String deliveryTips;
    /**
     * The is* fields are String flags, not booleans. Unlike ShopItem.isOpenTableManage, no helper
     * here turns them into a boolean.
     */
    private String isCrossStorePick;
    private String isSetDefaultAddress;
    private String isSetLocationAddress;
    /**
     * These coordinates are Strings, unlike the doubles in TempAddress, so a caller must parse
     * them first and handle null or empty text.
     */
    private String latitude;
    private String locationAddress;
    private String longitude;
    /**
     * The nextDay* fields form a separate set for next-day delivery. It has its own delivery ids
     * and its own province, city and region for both the store side and the customer side, plus
     * range flags and amount limits.
     */
    private String nextDayCityName;
    private String nextDayCustomerCityName;
    private String nextDayCustomerDeliveryId;
    private String nextDayCustomerProvinceName;
    private String nextDayCustomerRegionCode;
    private String nextDayCustomerRegionName;
    private String nextDayDeliveryId;
    private String nextDayIsCustomerRange;
    private String nextDayIsRange;
    private String nextDayIsSetCustomerAddress;
    private String nextDayIsSetDefaultAddress;
    /**
     * Amount limits are Strings, as in CityDeliveryBean.
     */
    private String nextDayMaxFreeDeliveryAmount;
    private String nextDayMaxFreeDeliveryAmountTips;
    private String nextDayMinDeliveryAmount;
    private String nextDayProvinceName;
    private String nextDayRegionCode;
    private String nextDayRegionName;
    private String nextDayServiceTips;
    /**
     * storeId and storeName name a single store, kept apart from the stores in storeList.
     */
    private String storeId;
    private String storeName;
    private String storePickTips;
    private String withoutDefaultAddressTips;

    public List<DeliveryTypeItemBean> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    public List<QuicklyDeliveryShopBean> getStoreList() {
        return storeList;
    }

    public String getCustomerDeliveryId() {
        return customerDeliveryId;
    }

    public String getCustomerLatitude() {
        return customerLatitude;
    }

    public String getCustomerLocationAddress() {
        return customerLocationAddress;
    }

    public String getCustomerLongitude() {
        return customerLongitude;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDeliveryTips() {
        return deliveryTips;
    }

    public String getIsCrossStorePick() {
        return isCrossStorePick;
    }

    public String getIsSetDefaultAddress() {
        return isSetDefaultAddress;
    }

    public String getIsSetLocationAddress() {
        return isSetLocationAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getNextDayCityName() {
        return nextDayCityName;
    }

    public String getNextDayCustomerCityName() {
        return nextDayCustomerCityName;
    }

    public String getNextDayCustomerDeliveryId() {
        return nextDayCustomerDeliveryId;
    }

    public String getNextDayCustomerProvinceName() {
        return nextDayCustomerProvinceName;
    }

    public String getNextDayCustomerRegionCode() {
        return nextDayCustomerRegionCode;
    }

    public String getNextDayCustomerRegionName() {
        return nextDayCustomerRegionName;
    }

    public String getNextDayDeliveryId() {
        return nextDayDeliveryId;
    }

    public String getNextDayIsCustomerRange() {
        return nextDayIsCustomerRange;
    }

    public String getNextDayIsRange() {
        return nextDayIsRange;
    }

    public String getNextDayIsSetCustomerAddress() {
        return nextDayIsSetCustomerAddress;
    }

    public String getNextDayIsSetDefaultAddress() {
        return nextDayIsSetDefaultAddress;
    }

    public String getNextDayMaxFreeDeliveryAmount() {
        return nextDayMaxFreeDeliveryAmount;
    }

    public String getNextDayMaxFreeDeliveryAmountTips() {
        return nextDayMaxFreeDeliveryAmountTips;
    }

    public String getNextDayMinDeliveryAmount() {
        return nextDayMinDeliveryAmount;
    }

    public String getNextDayProvinceName() {
        return nextDayProvinceName;
    }

    public String getNextDayRegionCode() {
        return nextDayRegionCode;
    }

    public String getNextDayRegionName() {
        return nextDayRegionName;
    }

    public String getNextDayServiceTips() {
        return nextDayServiceTips;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStorePickTips() {
        return storePickTips;
    }

    public String getWithoutDefaultAddressTips() {
        return withoutDefaultAddressTips;
    }
}
