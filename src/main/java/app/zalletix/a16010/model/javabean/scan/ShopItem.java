/*
 * Describes one catering store. Its table-management flag is stored as a String and read either
 * raw or as a boolean through isOpenTableManage.
 */
package app.zalletix.a16010.model.javabean.scan;

import java.io.Serializable;

/**
 * A catering store: its number, whether it manages tables, and its distance in metres.
 */
public class ShopItem implements Serializable {
    private String storeId;
    private String storeName;
    private String storeNo;
    /**
     * Kept as the raw String; both getIsOpenTableManage and isOpenTableManage read it.
     */
    private String isOpenTableManage;
    /**
     * Held as a String, so sorting or comparing by distance needs parsing first.
     */
    private String distance;
    private String address;

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public String getIsOpenTableManage() {
        return isOpenTableManage;
    }

    public void setIsOpenTableManage(String isOpenTableManage) {
        this.isOpenTableManage = isOpenTableManage;
    }

    /**
     * True only for the exact string "1". Null, empty, "0" or " 1" all give false, and calling
     * equals on the literal avoids a NullPointerException when the field is null.
     */
    public boolean isOpenTableManage() {
        return "1".equals(isOpenTableManage);
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }
}
