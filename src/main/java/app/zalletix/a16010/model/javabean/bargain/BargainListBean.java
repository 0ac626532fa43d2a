/*
 * Carries one page of a bargain campaign as parsed from the server, and exposes it through getters
 * only. Each BargainListBeanItem keeps its prices as doubles and formats them to two decimals when
 * asked, while its customers carry just an avatar picture each. The campaign-level fields add the
 * banner pictures, a shop logo and the share texts for the page.
 */
package app.zalletix.a16010.model.javabean.bargain;

import app.zalletix.a16010.model.javabean.storeService.AdvertisementBean;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A page of a bargain campaign's goods, with the campaign's title, banner and share texts.
 */
public class BargainListBean {
    private String title;
    /**
     * The count is kept as text, so callers must parse it before comparing it with the list size.
     */
    private String total;
    private List<BargainListBeanItem> bargainList;
    /**
     * The banner pictures reuse AdvertisementBean from the store-service model.
     */
    private List<AdvertisementBean> picUrlList;
    private String tmallShopLogo;
    private String shareTitle;
    private String shareSummary;
    private String wxMiniProgramCodeUrl;
    private String wxMiniProgramUserName;

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public List<BargainListBeanItem> getBargainList() {
        return bargainList;
    }

    public List<AdvertisementBean> getPicUrlList() {
        return picUrlList;
    }

    public String getTmallShopLogo() {
        return tmallShopLogo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getWxMiniProgramCodeUrl() {
        return wxMiniProgramCodeUrl;
    }

    public String getWxMiniProgramUserName() {
        return wxMiniProgramUserName;
    }

    /**
     * One bargain: its goods, prices (price, the lowest price bottomPrice), state (0 on sale, 1 off
     * the shelf, 2 sold out) and the customers bargaining.
     */
    public static class BargainListBeanItem {
        private String localItemId;
        private String bargainId;
        private String title;
        private String picUrl;
        private String videoIconUrl;
        private int status;
        private String startTime;
        /**
         * Prices are doubles here, unlike the text prices of BargainDetailBean; use getStringPrice
         * and getStringBottomPrice for display.
         */
        private double price;
        private double bottomPrice;
        private String buttonText;
        private int customerNum;
        /**
         * Ready-made text for the count, kept beside the number in customerNum.
         */
        private String customerNumTips;
        private List<Customer> customerList;

        public String getLocalItemId() {
            return localItemId;
        }

        public String getBargainId() {
            return bargainId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getVideoIconUrl() {
            return videoIconUrl;
        }

        public int getStatus() {
            return status;
        }

        public String getStartTime() {
            return startTime;
        }

        public double getPrice() {
            return price;
        }

        public double getBottomPrice() {
            return bottomPrice;
        }

        public String getStringPrice() {
            // Builds a new "0.00" formatter on each call, so no formatter is shared between
            // threads. It always shows two decimals with no grouping, using the default locale's
            // decimal separator: 3 gives "3.00" and 1234.5 gives "1234.50".
            return new DecimalFormat("0.00").format(price);
        }

        public String getStringBottomPrice() {
            return new DecimalFormat("0.00").format(bottomPrice);
        }

        public String getButtonText() {
            return buttonText;
        }

        public int getCustomerNum() {
            return customerNum;
        }

        public String getCustomerNumTips() {
            return customerNumTips;
        }

        public List<Customer> getCustomerList() {
            return customerList;
        }
    }

    /**
     * Only the avatar picture of a bargaining customer is kept.
     */
    public static class Customer {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }
    }
}
