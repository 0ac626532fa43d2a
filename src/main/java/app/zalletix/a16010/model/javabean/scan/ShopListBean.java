package app.zalletix.a16010.model.javabean.scan;

import java.util.List;

/**
 * The catering stores of a city (nearest first), the city's name, and whether its goods can be
 * scanned and bought ("1").
 */
public class ShopListBean {
    /**
     * Nearest store first, in the order the stores arrive.
     */
    private List<ShopItem> storeList;
    /**
     * The flag as text: "1" allows scan-to-buy for the city's goods.
     */
    private String isCarteringItemSupportScanBuy;
    private String cityName;

    public List<ShopItem> getStoreList() {
        return storeList;
    }

    public String getIsCarteringItemSupportScanBuy() {
        return isCarteringItemSupportScanBuy;
    }

    public String getCityName() {
        return cityName;
    }
}
