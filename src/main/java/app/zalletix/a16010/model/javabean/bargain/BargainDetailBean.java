package app.zalletix.a16010.model.javabean.bargain;

import java.util.List;

/**
 * One bargain of the customer: its goods, prices (the price now after the helpers' cuts), end and
 * the server's time ("yyyy-MM-dd HH:mm:ss"), state (1 running, 2 succeeded, 3 failed), the helpers,
 * and skuChanged 1 when the goods' SKUs changed since it started.
 */
public class BargainDetailBean {
    private String bargainDetailId;
    private String bargainId;
    private String bargainType;
    private String title;
    private String picUrl;
    /**
     * Money values stay text as received; parse them before comparing or summing.
     */
    private String bargainPrice;
    private String currentPrice;
    private String bargainAmount;
    /**
     * Both times use the format above. Since it is fixed-width, comparing the text gives the same
     * order as comparing the times.
     */
    private String bargainEndTime;
    private String serverTime;
    /**
     * Unset ints read 0. For bargainStatus that is none of the listed states; for skuChanged it
     * reads as unchanged.
     */
    private int bargainStatus;
    private int skuChanged;
    private String statusText;
    /**
     * Null until filled, so check it before iterating.
     */
    private List<customerListBean> customerList;

    public String getBargainDetailId() {
        return bargainDetailId;
    }

    public String getBargainId() {
        return bargainId;
    }

    public String getBargainType() {
        return bargainType;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getBargainPrice() {
        return bargainPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getBargainAmount() {
        return bargainAmount;
    }

    public String getBargainEndTime() {
        return bargainEndTime;
    }

    public String getServerTime() {
        return serverTime;
    }

    public int getBargainStatus() {
        return bargainStatus;
    }

    public int getSkuChanged() {
        return skuChanged;
    }

    public String getStatusText() {
        return statusText;
    }

    public List<customerListBean> getCustomerList() {
        return customerList;
    }

    /**
     * A customer who helped cut the price, and by how much.
     */
    public static class customerListBean {
        private String customerName;
        private String picUrl;
        private String content;
        /**
         * This helper's cut, held as text like the parent's amounts.
         */
        private String bargainAmount;
        private String bargainLabel;

        public String getCustomerName() {
            return customerName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getContent() {
            return content;
        }

        public String getBargainAmount() {
            return bargainAmount;
        }

        public String getBargainLabel() {
            return bargainLabel;
        }
    }
}
