/*
 * Only the nested cardListBean carries data: the picture, title, status and member price of one
 * card, all Strings without setters. The outer class has no fields.
 */
package app.zalletix.a16010.model.javabean.storeService;

/**
 * Card search results.
 */
public class SearchCardBean {
    /**
     * One card: itemStatus "1" off the shelf, "2" sold out.
     */
    public static class cardListBean {
        private String picUrl;
        private String title;
        /**
         * Compared as a String; the class comment documents only the values "1" and "2".
         */
        private String itemStatus;
        private String memberPrice;

        public String getPicUrl() {
            return picUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getItemStatus() {
            return itemStatus;
        }

        public String getMemberPrice() {
            return memberPrice;
        }
    }
}
