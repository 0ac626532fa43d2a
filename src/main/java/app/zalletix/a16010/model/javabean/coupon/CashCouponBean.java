package app.zalletix.a16010.model.javabean.coupon;

/**
 * A coupon a customer can take for a product.
 */
public class CashCouponBean {
    /**
     * With no setters, these fields are null until filled reflectively.
     */
    private String couponId;
    private String couponName;

    public String getCouponId() {
        return couponId;
    }

    public String getCouponName() {
        return couponName;
    }
}
