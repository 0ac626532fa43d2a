package app.zalletix.a16010.view.coupon;

import app.zalletix.a16010.view.integral.IntegralPageActivity;

/**
 * The customer's coupons (plain: the home part writes the list).
 */
public class NewCouponActivity extends IntegralPageActivity {
    @Override
    protected String getPageTitle() {
        return "我的优惠券";
    }
}
