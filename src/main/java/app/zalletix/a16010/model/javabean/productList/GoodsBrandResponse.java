/*
 * Holds one page of brand classes: a flag for showing brand names, a total, and GoodsBrandTagBean
 * entries that each carry a class id and name, a show-more flag and a list of GoodsBrandEntity
 * rows. Everything is read-only.
 */
package app.zalletix.a16010.model.javabean.productList;

import java.util.List;

/**
 * A page of brand classes, each with its first brands and whether it has more.
 */
public class GoodsBrandResponse {
    private boolean isShowBrandName;
    /**
     * Stored on its own; nothing here ties it to brandClassList's size.
     */
    private int total;
    private List<GoodsBrandTagBean> brandClassList;

    /**
     * Named getIsShowBrandName rather than isShowBrandName; it returns the flag as stored.
     */
    public boolean getIsShowBrandName() {
        return isShowBrandName;
    }

    public int getTotal() {
        return total;
    }

    public List<GoodsBrandTagBean> getBrandClassList() {
        return brandClassList;
    }

    public static class GoodsBrandTagBean {
        private String brandClassId;
        private String brandClassName;
        private boolean isShowMore;
        /**
         * These rows keep GoodsBrandEntity's default item type 1 unless a caller sets another.
         */
        private List<GoodsBrandEntity> brandList;

        public String getBrandClassId() {
            return brandClassId;
        }

        public String getBrandClassName() {
            return brandClassName;
        }

        public boolean getIsShowMore() {
            return isShowMore;
        }

        public List<GoodsBrandEntity> getBrandList() {
            return brandList;
        }
    }
}
