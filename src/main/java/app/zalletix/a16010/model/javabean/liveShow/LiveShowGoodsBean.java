/*
 * Holds one goods line of a live room. The two price getters turn the double prices into display
 * text, while the other getters return the fields as stored; itemId has no getter.
 */
package app.zalletix.a16010.model.javabean.liveShow;

import java.util.Locale;

/**
 * One of a live room's goods, with its price and member price.
 */
public class LiveShowGoodsBean {
    private String itemId;
    private String title;
    private String picUrl;
    private double price;
    private double memberPrice;

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public double getPrice() {
        return price;
    }

    public double getMemberPrice() {
        return memberPrice;
    }

    /**
     * The format uses Locale.US so the decimal mark is always a point, and it rounds to two
     * places. For example, a price of 12.5 gives "¥12.50" and 3.456 gives "¥3.46".
     */
    public String getPriceText() {
        return String.format(Locale.US, "¥%.2f", price);
    }

    public String getMemberPriceText() {
        return String.format(Locale.US, "¥%.2f", memberPrice);
    }
}
