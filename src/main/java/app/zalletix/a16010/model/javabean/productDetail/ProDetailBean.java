/*
 * Holds one product's detail read-only; no setter exists, so each field keeps what filled it.
 * Prices, sale count, commission and group size are Strings, while flags and counts such as
 * isPreSale, isPromotion, storeCount and surplusNum are ints. Callers must parse the Strings and
 * test the ints against codes. isSVIP (a String) and isSVIPMember (a boolean) are separate fields.
 * Group, promotion and bargain times are Strings, and serverTime gives the backend's time to
 * compare them with.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import java.util.List;

/**
 * A product as the detail screen shows it: prices, stock, group-buy, SVIP and commission fields, pictures, labels and delivery modes.
 */
public class ProDetailBean {
    private String localItemId;
    private String title;
    private String itemType;
    private String picUrl;
    private String videoUrl;
    /**
     * These prices are Strings, unlike the doubles in LiveShowGoodsBean. Parse them before
     * arithmetic; for example, "12.50" must become 12.5 before a difference from marketPrice can
     * be computed.
     */
    private String price;
    private String memberPrice;
    private String marketPrice;
    private String memberPriceLabel;
    private String levelName;
    private String saleNum;
    private String businessName;
    private String businessMobile;
    /**
     * The commission amount and its percentage are both Strings. commissionShowMode is a String
     * code that picks how they are shown, and its values come from the data.
     */
    private String commission;
    private String commissionPer;
    private String commissionShowMode;
    private String commissionTips;
    /**
     * isSVIP is a String flag, while isSVIPMember below is a boolean. Neither is derived from the
     * other here.
     */
    private String isSVIP;
    private String svipLabel;
    private String svipPrice;
    private String svipSummary;
    private String groupActivityId;
    private String groupBuyItemNum;
    /**
     * This is a String here but a long in OrderBean, so convert one side when matching them.
     */
    private String groupDetailId;
    private String groupDetailPosterUrl;
    private String groupNum;
    private String groupPrice;
    /**
     * These times are Strings in whatever pattern the data uses. Parse them along with serverTime
     * before comparing.
     */
    private String groupStartTime;
    private String groupEndTime;
    private String groupTips;
    private String itemDetailPosterUrl;
    private String promotionTag;
    private String promotionEndTime;
    private String serverTime;
    private String brandName;
    private String brandLogo;
    private String storeName;
    /**
     * This is an int here, while UserInfo keeps businessId as a String, so convert one side before
     * comparing.
     */
    private int businessId;
    private int groupLimitQuantity;
    /**
     * The field and its getter are both spelled groupStauts. Renaming either one changes the name
     * reflection sees.
     */
    private int groupStauts;
    /**
     * This int flag and the ones that follow read as 0 when unset.
     */
    private int hasLike;
    private int isHasSku;
    private int isPreSale;
    private int isPromotion;
    private int isShowPackageItem;
    private int preSaleStatus;
    private int storeCount;
    private int surplusNum;
    /**
     * This is a primitive boolean, so an absent value means false.
     */
    private boolean isSVIPMember;
    /**
     * This is an array, unlike the Lists below, and it is null when absent. Check it before
     * reading its length.
     */
    private String[] picsPathList;
    private List<String> belongIndustryList;
    /**
     * Each of these lists is null when nothing filled it.
     */
    private List<DeliveryTypeBean> deliveryTypeList;
    private List<ProGroupBean> groupList;
    private List<String> itemLabelList;
    private List<ItemServiceTipsBean> itemServiceTipsList;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getTitle() {
        return title;
    }

    public String getItemType() {
        return itemType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getPrice() {
        return price;
    }

    public String getMemberPrice() {
        return memberPrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public String getMemberPriceLabel() {
        return memberPriceLabel;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessMobile() {
        return businessMobile;
    }

    public String getCommission() {
        return commission;
    }

    public String getCommissionPer() {
        return commissionPer;
    }

    public String getCommissionShowMode() {
        return commissionShowMode;
    }

    public String getCommissionTips() {
        return commissionTips;
    }

    public String getIsSVIP() {
        return isSVIP;
    }

    public String getSvipLabel() {
        return svipLabel;
    }

    public String getSvipPrice() {
        return svipPrice;
    }

    public String getSvipSummary() {
        return svipSummary;
    }

    public String getGroupActivityId() {
        return groupActivityId;
    }

    public String getGroupBuyItemNum() {
        return groupBuyItemNum;
    }

    public String getGroupDetailId() {
        return groupDetailId;
    }

    public String getGroupDetailPosterUrl() {
        return groupDetailPosterUrl;
    }

    public String getGroupNum() {
        return groupNum;
    }

    public String getGroupPrice() {
        return groupPrice;
    }

    public String getGroupStartTime() {
        return groupStartTime;
    }

    public String getGroupEndTime() {
        return groupEndTime;
    }

    public String getGroupTips() {
        return groupTips;
    }

    public String getItemDetailPosterUrl() {
        return itemDetailPosterUrl;
    }

    public String getPromotionTag() {
        return promotionTag;
    }

    public String getPromotionEndTime() {
        return promotionEndTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getBusinessId() {
        return businessId;
    }

    public int getGroupLimitQuantity() {
        return groupLimitQuantity;
    }

    public int getGroupStauts() {
        return groupStauts;
    }

    public int getHasLike() {
        return hasLike;
    }

    public int getIsHasSku() {
        return isHasSku;
    }

    public int getIsPreSale() {
        return isPreSale;
    }

    public int getIsPromotion() {
        return isPromotion;
    }

    public int getIsShowPackageItem() {
        return isShowPackageItem;
    }

    public int getPreSaleStatus() {
        return preSaleStatus;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public int getSurplusNum() {
        return surplusNum;
    }

    public boolean isSVIPMember() {
        return isSVIPMember;
    }

    /**
     * The array itself is returned, not a copy, so writing into the result changes this bean.
     */
    public String[] getPicsPathList() {
        return picsPathList;
    }

    public List<String> getBelongIndustryList() {
        return belongIndustryList;
    }

    public List<DeliveryTypeBean> getDeliveryTypeList() {
        return deliveryTypeList;
    }

    public List<ProGroupBean> getGroupList() {
        return groupList;
    }

    public List<String> getItemLabelList() {
        return itemLabelList;
    }

    public List<ItemServiceTipsBean> getItemServiceTipsList() {
        return itemServiceTipsList;
    }

    /**
     * The bargain fields are all Strings; bargainPrice must be parsed before arithmetic.
     */
    private String bargainId;
    private String bargainType;
    private String bargainPrice;
    private String bargainStartTime;
    private String bargainEndTime;
    /**
     * This is a count kept as text, spelled surplusBagainActivityNum in both the field and the
     * getter.
     */
    private String surplusBagainActivityNum;
    private String bargainDetailId;
    private String promotionDiscountTips;
    /**
     * This is an int flag, so it reads as 0 when unset.
     */
    private int isCrossBorderProduct;

    public String getBargainId() {
        return bargainId;
    }

    /**
     * 1 a free (zero price) bargain, 2 a normal one.
     */
    public String getBargainType() {
        // This is a String, so compare it with "1" or "2" as text, not with numbers.
        return bargainType;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public String getBargainStartTime() {
        return bargainStartTime;
    }

    public String getBargainEndTime() {
        return bargainEndTime;
    }

    public String getSurplusBagainActivityNum() {
        return surplusBagainActivityNum;
    }

    /**
     * The customer's running bargain for the goods, empty when none.
     */
    public String getBargainDetailId() {
        // Check for both null and empty. The field is null if never filled and empty when there is
        // no running bargain.
        return bargainDetailId;
    }

    public String getPromotionDiscountTips() {
        return promotionDiscountTips;
    }

    public int getIsCrossBorderProduct() {
        return isCrossBorderProduct;
    }
}
