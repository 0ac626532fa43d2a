/*
 * Bundles what the address dialog needs into one object: the address list, flat same-city areas,
 * the same kind of areas grouped by store, the pick-up stores, and the flags and texts for each
 * mode. Every top-level field has a setter, so the object can be assembled in code as well as
 * parsed.
 */
package app.zalletix.a16010.model.javabean.customer;

import app.zalletix.a16010.model.javabean.StoreBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;

import java.util.List;

/**
 * What the bargain address dialog offers: the customer's addresses, the same-city areas (of each
 * store when isOpenReplaceDelivery is 1), the pick-up stores and the modes shown.
 */
public class DeliveryDetailListBean {
    /**
     * The customer's addresses, each an AddressBean with its own nearby stores and inRange flag.
     */
    private List<AddressBean> deliveryDetailList;
    /**
     * A flat list of areas; deliveryStoreBeanList below holds the same kind of areas grouped per
     * store.
     */
    private List<CityDeliveryBean> cityDeliveryList;
    private List<StoreBean> storeBeanList;
    private List<DeliveryStoreBean> deliveryStoreBeanList;
    /**
     * Int flags compared with 1; each is 0 when never set.
     */
    private int isOpenReplaceDelivery;
    private int isCrossBorderBusiness;
    /**
     * The three mode flags default to false, so a mode stays hidden unless the data or a setter
     * turns it on.
     */
    private boolean showExpress;
    private boolean showSeedExpress;
    private boolean showStore;
    /**
     * The label and tip for the speed-express mode, next to the tip for picking up in store.
     */
    private String speedExpressName;
    private String speedExpressTip;
    private String pickSelfTip;

    public List<AddressBean> getDeliveryDetailList() {
        return deliveryDetailList;
    }

    public void setDeliveryDetailList(List<AddressBean> deliveryDetailList) {
        this.deliveryDetailList = deliveryDetailList;
    }

    public List<CityDeliveryBean> getCityDeliveryList() {
        return cityDeliveryList;
    }

    public void setCityDeliveryList(List<CityDeliveryBean> cityDeliveryList) {
        this.cityDeliveryList = cityDeliveryList;
    }

    public List<StoreBean> getStoreBeanList() {
        return storeBeanList;
    }

    public void setStoreBeanList(List<StoreBean> storeBeanList) {
        this.storeBeanList = storeBeanList;
    }

    public List<DeliveryStoreBean> getDeliveryStoreBeanList() {
        return deliveryStoreBeanList;
    }

    public void setDeliveryStoreBeanList(List<DeliveryStoreBean> deliveryStoreBeanList) {
        this.deliveryStoreBeanList = deliveryStoreBeanList;
    }

    public int getIsOpenReplaceDelivery() {
        return isOpenReplaceDelivery;
    }

    public void setIsOpenReplaceDelivery(int isOpenReplaceDelivery) {
        this.isOpenReplaceDelivery = isOpenReplaceDelivery;
    }

    public int getIsCrossBorderBusiness() {
        return isCrossBorderBusiness;
    }

    public void setIsCrossBorderBusiness(int isCrossBorderBusiness) {
        this.isCrossBorderBusiness = isCrossBorderBusiness;
    }

    public boolean isShowExpress() {
        return showExpress;
    }

    public void setShowExpress(boolean showExpress) {
        this.showExpress = showExpress;
    }

    public boolean isShowSeedExpress() {
        return showSeedExpress;
    }

    public void setShowSeedExpress(boolean showSeedExpress) {
        this.showSeedExpress = showSeedExpress;
    }

    public boolean isShowStore() {
        return showStore;
    }

    public void setShowStore(boolean showStore) {
        this.showStore = showStore;
    }

    public String getSpeedExpressName() {
        return speedExpressName;
    }

    public void setSpeedExpressName(String speedExpressName) {
        this.speedExpressName = speedExpressName;
    }

    public String getSpeedExpressTip() {
        return speedExpressTip;
    }

    public void setSpeedExpressTip(String speedExpressTip) {
        this.speedExpressTip = speedExpressTip;
    }

    public String getPickSelfTip() {
        return pickSelfTip;
    }

    public void setPickSelfTip(String pickSelfTip) {
        this.pickSelfTip = pickSelfTip;
    }

    /**
     * A store's same-city delivery areas.
     */
    public static class DeliveryStoreBean {
        /**
         * Read through getCityDeliveryBeanList although the field is named cityDeliveryList. It
         * has no setter, so none of the methods shown fill it.
         */
        private List<CityDeliveryBean> cityDeliveryList;

        public List<CityDeliveryBean> getCityDeliveryBeanList() {
            return cityDeliveryList;
        }
    }
}
