package app.zalletix.a16010.view.homepage.customadapter.bean;

import app.zalletix.a16010.model.javabean.homepage.BannerAdBean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One module of a template page; its kind (modularType) is its row type in BaseRecyclerAdapter.
 */
public class BaseDataBean implements MultiItemEntity {
    /** Pictures that turn by themselves (adList), modularHeight dp high. */
    public static final int TYPE_BANNER = 100;
    /** A heading (title). */
    public static final int TYPE_TITLE = 200;
    /** Goods (itemList), a row each. */
    public static final int TYPE_GOODS = 300;
    /** Entries (adList): picture and name, four a row. */
    public static final int TYPE_ENTRY = 400;
    /** Coupons to take (couponList). */
    public static final int TYPE_COUPON = 500;

    /**
     * Read from the JSON and used as the row type. CustomDataPresenter drops any value other than
     * the five kinds above.
     */
    private int modularType;
    private String title;
    /**
     * In dp. 0 or less means the banner's default of 150 dp.
     */
    private int modularHeight;
    /**
     * Banners and entries both read this list.
     */
    private List<BannerAdBean> adList;
    private List<Goods> itemList;
    private List<Coupon> couponList;

    @Override
    public int getItemType() {
        return modularType;
    }

    public String getTitle() {
        return title;
    }

    public int getModularHeight() {
        return modularHeight;
    }

    public List<BannerAdBean> getAdList() {
        return adList;
    }

    public List<Goods> getItemList() {
        return itemList;
    }

    public List<Coupon> getCouponList() {
        return couponList;
    }

    public static class Goods {
        /**
         * Opens the product when the row is tapped.
         */
        private String itemId;
        private String title;
        private String picUrl;
        /**
         * Shown as text after "¥".
         */
        private String memberPrice;

        public String getItemId() {
            return itemId;
        }

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getMemberPrice() {
            return memberPrice;
        }
    }

    public static class Coupon {
        /**
         * Sent to the backend when the coupon is taken.
         */
        private String couponCode;
        private String couponName;
        private String couponSummary;

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponSummary() {
            return couponSummary;
        }
    }
}
