/*
 * Holds a product's package deals as read-only data: a count and a list of PackageBean entries,
 * each with an id, a title, a price kept as text and the titles of the goods it bundles. No method
 * computes or checks anything.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import java.util.List;

/**
 * The package deals that hold a product: how many, and each with its price and goods.
 */
public class ProDetailPackageInfoBean {
    /**
     * Stored on its own; nothing here ties it to the size of packageList, so the two can differ.
     */
    private int packageNum;
    private List<PackageBean> packageList;

    public int getPackageNum() {
        return packageNum;
    }

    public List<PackageBean> getPackageList() {
        return packageList;
    }

    public static class PackageBean {
        private String packageId;
        private String title;
        /**
         * Text, not a number, so any sum or comparison has to parse it first.
         */
        private String packagePrice;
        private List<String> itemTitleList;

        public String getPackageId() {
            return packageId;
        }

        public String getTitle() {
            return title;
        }

        public String getPackagePrice() {
            return packagePrice;
        }

        public List<String> getItemTitleList() {
            return itemTitleList;
        }
    }
}
