/*
 * Pairs one page of usage records with a total count.
 */
package app.zalletix.a16010.model.javabean.storeService;

import java.util.List;

/**
 * One page of a card's usage records, and how many there are.
 */
public class UsageRecordBean {
    /**
     * Total and the list's size are separate values, and nothing here checks that they agree.
     */
    private int total;
    private List<UsageRecord> consumptionList;

    public int getTotal() {
        return total;
    }

    public List<UsageRecord> getConsumptionList() {
        return consumptionList;
    }

    /**
     * Each record's fields, including time and num, are Strings, so formatting and parsing are
     * left to the reader.
     */
    public static class UsageRecord {
        private String cardName;
        private String title;
        private String storeName;
        private String time;
        private String num;

        public String getCardName() {
            return cardName;
        }

        public String getTitle() {
            return title;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getTime() {
            return time;
        }

        public String getNum() {
            return num;
        }
    }
}
