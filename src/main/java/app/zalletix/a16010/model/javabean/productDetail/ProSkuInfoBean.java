/*
 * Gathers the data of the SKU sheet for one product in one Serializable object: product-level
 * prices, stock, limits and promotion counts, plus the option data. skuProps gives the properties
 * and their values, ppathIdMap gives each SKU id's property path, itemInfoList gives each SKU's
 * own figures, and processingList the processing options. ProPpathIdMapBean and ProSkuItemInfoBean
 * both carry a skuId, the key that links a path to a SKU's figures. Most fields are read-only;
 * setters exist only for localItemId, nextDayAddress, regionCode, businessType, stockType and
 * memberPrice.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import java.io.Serializable;
import java.util.List;

/**
 * The SKU data of a product for the SKU sheet: prices, stock, limits, the SKU matrix and the processing options.
 */
public class ProSkuInfoBean implements Serializable {
    private String bargainId;
    /**
     * Prices throughout this class (bargainPrice, groupPrice, memberPrice, price, vipPrice) are
     * strings, so arithmetic on them needs a parse first.
     */
    private String bargainPrice;
    private String groupActivityId;
    /**
     * This and the promotion counts below are held as text, while limitQuantity,
     * groupLimitQuantity and minItemBuyNum are ints; mixing them needs a conversion.
     */
    private String groupBuyItemNum;
    private String groupPrice;
    private String levelName;
    private String localItemId;
    /**
     * A text amount; the matching flag isCrossBorderProduct is a separate int.
     */
    private String maxCrossBorderProductAmount;
    private String memberPrice;
    private String nextDayAddress;
    /**
     * Text, while storeCount is an int.
     */
    private String otherStockCount;
    private String picUrl;
    private String price;
    private String processingTitle;
    private String promotionBuyItemNum;
    private String promotionEnableBuyItemNum;
    private String promotionLimitQuantity;
    private String promotionLimitQuantityTips;
    private String regionCode;
    private String stockName;
    private String stockTypeName;
    private String svipLabel;
    private String title;
    private String vipPrice;
    private String exchangePoint;
    /**
     * The int fields default to 0 when never filled, so here a 0 limit or count looks the same as
     * a missing one.
     */
    private int businessType;
    private int buyItemNum;
    private int groupLimitQuantity;
    /**
     * This and isPromotion are ints, not booleans; the class gives their values no meaning.
     */
    private int isCrossBorderProduct;
    private int isPromotion;
    private int limitQuantity;
    private int minItemBuyNum;
    private int shoppingCartNum;
    private int stockType;
    private int storeCount;
    private List<DeliveryTypeBean> deliveryTypeList;
    /**
     * The three arrays and the two Lists may each be null if never filled; the getters return them
     * as stored.
     */
    private ProSkuItemInfoBean[] itemInfoList;
    /**
     * Nothing here checks that ppathIdMap and itemInfoList list the same SKUs or have the same
     * length.
     */
    private ProPpathIdMapBean[] ppathIdMap;
    private List<ProProcessingBean> processingList;
    private ProSkuPropsBean[] skuProps;

    public String getBargainId() {
        return bargainId;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public String getGroupBuyItemNum() {
        return groupBuyItemNum;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getLocalItemId() {
        return localItemId;
    }

    /**
     * One of the few writable fields; overwrites the loaded value with no check.
     */
    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
    }

    public String getMaxCrossBorderProductAmount() {
        return maxCrossBorderProductAmount;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getNextDayAddress() {
        return nextDayAddress;
    }

    /**
     * Stored as given, with no check against regionCode or any other field.
     */
    public void setNextDayAddress(String nextDayAddress) {
        this.nextDayAddress = nextDayAddress;
    }

    public String getOtherStockCount() {
        return otherStockCount;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getProcessingTitle() {
        return processingTitle;
    }

    public String getPromotionBuyItemNum() {
        return promotionBuyItemNum;
    }

    public String getPromotionEnableBuyItemNum() {
        return promotionEnableBuyItemNum;
    }

    public String getPromotionLimitQuantity() {
        return promotionLimitQuantity;
    }

    public String getPromotionLimitQuantityTips() {
        return promotionLimitQuantityTips;
    }

    public String getRegionCode() {
        return regionCode;
    }

    /**
     * Set apart from nextDayAddress; nothing keeps the two in step.
     */
    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public String getStockName() {
        return stockName;
    }

    public String getStockTypeName() {
        return stockTypeName;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public String getTitle() {
        return title;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public String getExchangePoint() {
        return exchangePoint;
    }

    public int getBusinessType() {
        return businessType;
    }

    /**
     * Overwrites the loaded value; the class gives the number no meaning.
     */
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getBuyItemNum() {
        return buyItemNum;
    }

    public int getGroupLimitQuantity() {
        return groupLimitQuantity;
    }

    public int getIsCrossBorderProduct() {
        return isCrossBorderProduct;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public int getMinItemBuyNum() {
        return minItemBuyNum;
    }

    public int getShoppingCartNum() {
        return shoppingCartNum;
    }

    public int getStockType() {
        return stockType;
    }

    /**
     * Changes stockType only; stockName and stockTypeName keep their loaded text.
     */
    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public List<DeliveryTypeBean> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    /**
     * Returns the array itself, so element changes made by a caller are seen by every holder of
     * this bean.
     */
    public ProSkuItemInfoBean[] getItemInfoList() {
        return itemInfoList;
    }

    public ProPpathIdMapBean[] getPpathIdMap() {
        return ppathIdMap;
    }

    public List<ProProcessingBean> getProcessingList() {
        return processingList;
    }

    public ProSkuPropsBean[] getSkuProps() {
        return skuProps;
    }

    /**
     * Lets a caller replace the member price after loading; no other price changes with it.
     */
    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }
}
