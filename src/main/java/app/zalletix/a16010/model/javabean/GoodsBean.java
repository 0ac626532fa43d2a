package app.zalletix.a16010.model.javabean;

import com.u1city.androidframe.common.util.NumberUtils;

import java.text.DecimalFormat;

/**
 * A product of a goods list (category, brand, search).
 */
public class GoodsBean {
    private String localItemId;
    private String title;
    private String picUrl;
    /**
     * Prices are doubles; the text getters round them to two places.
     */
    private double price;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    // A row with cart controls (take-away and quick delivery): status 0 on sale, 1 off the shelf,
    // 2 sold out; the customer's count of it in the cart; the labels the business gives.
    private double memberPrice;
    /**
     * Status 0 on sale, 1 off the shelf, 2 sold out.
     */
    private int itemStatus;
    private int itemNum;
    private int storeCount;
    private boolean hasSku;
    private boolean preSale;
    private String memberPriceLabel;
    private String discountLabel;
    private String reducePriceLabel;

    public double getMemberPrice() {
        return memberPrice;
    }

    public String getPriceText() {
        // Two places with no currency sign; 12.5 gives "12.50". Rounding is half-even, so 0.125
        // gives "0.12". The separator follows the default locale.
        return new DecimalFormat("0.00").format(price);
    }

    public String getMemberPriceText() {
        // Same format as the price, but with "¥" in front.
        return "¥" + new DecimalFormat("0.00").format(memberPrice);
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public int getItemNum() {
        return itemNum;
    }

    /**
     * Takes the count as text and stores it as an int.
     */
    public void setItemNum(String itemNum) {
        this.itemNum = NumberUtils.toInt(itemNum);
    }

    public int getStoreCount() {
        return storeCount;
    }

    public boolean isHasSku() {
        return hasSku;
    }

    public boolean isPreSale() {
        return preSale;
    }

    public String getMemberPriceLabel() {
        return memberPriceLabel;
    }

    public String getDiscountLabel() {
        return discountLabel;
    }

    public String getReducePriceLabel() {
        return reducePriceLabel;
    }
}
