/*
 * Carries the figures of one SKU as a Serializable bean: its id, prices and promotion counts as
 * text, and int limits, quantity and cart count. ProSkuInfoBean keeps an array of these, linked to
 * property paths through skuId. Most fields are read-only; the setters change only skuId,
 * memberPrice and the cart count.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import com.u1city.androidframe.common.util.NumberUtils;

import java.io.Serializable;

/**
 * One SKU of a product: its prices, stock and limits.
 */
public class ProSkuItemInfoBean implements Serializable {
    private String skuId;
    /**
     * Like the other prices in this class, held as a string.
     */
    private String groupPrice;
    private String levelName;
    private String memberPrice;
    private String picUrl;
    private String price;
    private String promotionBuyItemNum;
    private String promotionEnableBuyItemNum;
    private String promotionLimitQuantity;
    private String promotionLimitQuantityTips;
    private String stockName;
    private String svipLabel;
    private String vipPrice;
    private int limitQuantity;
    private int buyItemNum;
    private int isPromotion;
    private int minItemBuyNum;
    /**
     * An int with no setter, kept apart from the product-level storeCount in ProSkuInfoBean.
     */
    private int quantity;
    /**
     * Read as an int, but its only setter takes text and converts it.
     */
    private int shoppingCartNum;

    public String getSkuId() {
        return skuId;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPrice() {
        return price;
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

    public String getStockName() {
        return stockName;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public int getLimitQuantity() {
        return limitQuantity;
    }

    public int getBuyItemNum() {
        return buyItemNum;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public int getMinItemBuyNum() {
        return minItemBuyNum;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getShoppingCartNum() {
        return shoppingCartNum;
    }

    /**
     * Lets a caller re-key this SKU; nothing checks the new id against ppathIdMap.
     */
    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * The count as the sheet gives it (text); not a number: 0.
     */
    public void setShoppingCartNum(String shoppingCartNum) {
        // NumberUtils.toInt does the conversion, so "3" stores 3 and the getter then returns an
        // int with no further parsing.
        this.shoppingCartNum = NumberUtils.toInt(shoppingCartNum);
    }

    /**
     * Replaces only this SKU's member price; the product-level memberPrice in ProSkuInfoBean is
     * separate.
     */
    public void setMemberPrice(String memberPrice) {
        this.memberPrice = memberPrice;
    }
}
