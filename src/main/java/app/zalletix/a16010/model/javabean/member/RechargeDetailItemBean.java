package app.zalletix.a16010.model.javabean.member;

import java.util.List;

/**
 * One page of the customer's recharge and income records, and how many there are.
 */
public class RechargeDetailItemBean {
    /**
     * The list holds one page, while total counts all records.
     */
    private List<RechargeAccountBean> rechargeAccountList;
    private int total;

    public List<RechargeAccountBean> getRechargeAccountList() {
        return rechargeAccountList;
    }

    public int getTotal() {
        return total;
    }

    /**
     * A recharge or income, with its card and the amount given on top.
     */
    public static class RechargeAccountBean {
        private String title;
        private String tradeNo;
        private String time;
        private String money;
        /**
         * The card number and donate tip can be null for incomes that came without a card.
         */
        private String rechargeableCardNo;
        private String donateAmountTips;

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

        public String getRechargeableCardNo() {
            return rechargeableCardNo;
        }

        public String getDonateAmountTips() {
            return donateAmountTips;
        }
    }
}
