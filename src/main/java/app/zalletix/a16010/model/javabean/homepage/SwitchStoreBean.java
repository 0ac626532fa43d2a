/*
 * Describes one candidate store. SwitchStoreListBean collects these in its two lists, and
 * LabelBean supplies the store's tags. Only isInDeliveryArea can change after the fields are
 * filled, through its setter.
 */
package app.zalletix.a16010.model.javabean.homepage;

import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A store to switch to: picture, name, distance (metres), labels and delivery regions.
 */
public class SwitchStoreBean {
    private String storeId;
    private String picUrl;
    private String storeName;
    /**
     * The distance is text in metres, so parse it before comparing or sorting stores by it.
     */
    private String distance;
    /**
     * The field is declared as ArrayList rather than List, so the getter's result can be passed
     * where an ArrayList is required.
     */
    private ArrayList<LabelBean> storeLabelList;
    /**
     * This is an int flag, not a boolean, and it is the class's only field with a setter, so
     * callers can mark the store as in or out of the area themselves.
     */
    private int isInDeliveryArea;
    private List<CityDeliveryBean> cityDeliveryList;

    public String getStoreId() {
        return storeId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDistance() {
        return distance;
    }

    public ArrayList<LabelBean> getStoreLabelList() {
        return storeLabelList;
    }

    public int getIsInDeliveryArea() {
        return isInDeliveryArea;
    }

    public void setIsInDeliveryArea(int isInDeliveryArea) {
        this.isInDeliveryArea = isInDeliveryArea;
    }

    public List<CityDeliveryBean> getCityDeliveryList() {
        return cityDeliveryList;
    }

    /**
     * One store label, holding only its name text.
     */
    public static class LabelBean {
        private String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
