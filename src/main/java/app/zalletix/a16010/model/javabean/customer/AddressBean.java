/*
 * Holds one delivery address, both as parsed from the server and as edited through its setters,
 * together with the stores near it. The class is Serializable, so serialising it succeeds only if
 * every stored element, such as each QuicklyDeliveryShopBean in storeList, is serializable too.
 * The flags mix types: isDefault and inRange are text, while isSelected and isCrossBorderBusiness
 * are ints.
 */
package app.zalletix.a16010.model.javabean.customer;

import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;

import com.u1city.androidframe.common.util.NumberUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A delivery address of the customer, with the stores near it and the one that delivers there instead.
 */
public class AddressBean implements Serializable {
    private List<QuicklyDeliveryShopBean> storeList;
    /**
     * This is the only store field with a setter, so code can change the substitute store after
     * parsing while storeList stays as received.
     */
    private String substituteStoreId;

    /**
     * These are the stores near the address, as received; this list has no setter.
     */
    public List<QuicklyDeliveryShopBean> getStoreList() {
        return storeList;
    }

    public String getSubstituteStoreId() {
        return substituteStoreId;
    }

    public void setSubstituteStoreId(String substituteStoreId) {
        this.substituteStoreId = substituteStoreId;
    }

    // The address itself: receiver, region names and codes, position (text), default flag ("1"/"0").
    private String receiverName;
    private String receiverMobile;
    private String provinceName;
    private String cityName;
    private String regionName;
    private String provinceCode;
    private String cityCode;
    private String regionCode;
    private String locationAdress;
    private String detailAdress;
    private String isDefault;
    private String deliveryId;
    /**
     * Coordinates are text; parse them before any map or distance use.
     */
    private String latitude;
    private String longitude;
    /**
     * This field has a setter but no getter in this class.
     */
    private String addressType;
    /**
     * The real name, card number and two card pictures have getters but no setters here, so they
     * keep whatever the parsed data gave them.
     */
    private String realName;
    private String cardNo;
    private String cardPositivePic;
    private String cardNativePic;
    /**
     * Stored as an int although its setter takes text; see setIsCrossBorderBusiness.
     */
    private int isCrossBorderBusiness;

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        this.receiverMobile = receiverMobile;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getLocationAdress() {
        return locationAdress;
    }

    public void setLocationAdress(String locationAdress) {
        this.locationAdress = locationAdress;
    }

    public String getDetailAdress() {
        return detailAdress;
    }

    public void setDetailAdress(String detailAdress) {
        this.detailAdress = detailAdress;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getRealName() {
        return realName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPositivePic() {
        return cardPositivePic;
    }

    public String getCardNativePic() {
        return cardNativePic;
    }

    public int getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    // In the customer's address list: "1" when a store delivers there, and 1 for the address
    // chosen last.
    private String inRange;
    /**
     * An int flag, unlike the text inRange above it, so compare it with 1, not "1".
     */
    private int isSelected;

    public String getInRange() {
        return inRange;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setInRange(String inRange) {
        this.inRange = inRange;
    }

    /**
     * Takes the flag as text and converts it with NumberUtils.toInt, so "1" is stored as 1 and the
     * getter returns the int. No setter here takes an int for this field.
     */
    public void setIsCrossBorderBusiness(String isCrossBorderBusiness) {
        this.isCrossBorderBusiness = NumberUtils.toInt(isCrossBorderBusiness);
    }
}
