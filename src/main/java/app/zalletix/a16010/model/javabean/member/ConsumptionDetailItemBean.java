package app.zalletix.a16010.model.javabean.member;

import java.util.List;

/**
 * One page of the customer's consumption records, and how many there are.
 */
public class ConsumptionDetailItemBean {
    /**
     * The list holds one page, while total counts all records.
     */
    private List<AccountConsumptionBean> acountConsumptionList;
    private int total;

    public List<AccountConsumptionBean> getAcountConsumptionList() {
        return acountConsumptionList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * A payment; type "1" is not an order's (no order to open).
     */
    public static class AccountConsumptionBean {
        private String title;
        private String tradeNo;
        private String time;
        private String money;
        /**
         * type is text, so compare it with "1"; such a payment has no order to open.
         */
        private String type;
        private String orderId;

        public String getTitle() {
            return title;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }

        public String getType() {
            return type;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
