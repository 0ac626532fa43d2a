/*
 * Wraps the unseen coupons in one list. Each nested NoReadCoupon holds a single coupon's values,
 * and every value is a String reached only through its getter.
 */
package app.zalletix.a16010.model.javabean.homepage;

import java.util.List;

/**
 * The customer's coupons not seen yet.
 */
public class NoReadCouponBean {
    /**
     * This is null, not empty, when nothing filled it, so check it before iterating.
     */
    private List<NoReadCoupon> couponList;

    public List<NoReadCoupon> getCouponList() {
        return couponList;
    }

    /**
     * One unseen coupon. Codes and types are Strings, so compare them as text; a value that was
     * never filled stays null.
     */
    public static class NoReadCoupon {
        private String couponType;
        private String recordId;
        private String couponCode;
        private String useCouponTerminal;
        private String couponName;
        private String couponSummary;

        public String getCouponType() {
            return couponType;
        }

        public String getRecordId() {
            return recordId;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getUseCouponTerminal() {
            return useCouponTerminal;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getCouponSummary() {
            return couponSummary;
        }
    }
}
