/*
 * Shows the customer's coupons, one text row each of name and summary, filled from one
 * getCustomerCouponList call when the screen is created. addRow is the shared row builder, which
 * VoucherDetailNewActivity also uses for its rows.
 */
package app.zalletix.a16010.view.coupon;

import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.javabean.homepage.NoReadCouponBean;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * The customer's coupons, a row each (the member part completes the screen).
 */
public class NewCouponActivity extends LdyBaseActivity {
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "我的优惠券");
        ApiClient.getInstance().getCustomerCouponList(new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) {
                LinearLayout list = (LinearLayout) findViewById(R.id.coupon_list_ll);
                // Rows are only ever appended, one per coupon in the parsed list and in its order.
                for (NoReadCouponBean.NoReadCoupon coupon : JsonHelper.getInstance().fromJson(result.getResult(), NoReadCouponBean.class).getCouponList()) {
                    addRow(NewCouponActivity.this, list, coupon.getCouponName() + "  " + coupon.getCouponSummary());
                }
            }
        });
    }

    /**
     * Inflating with list as parent but without attaching gives the row list's layout params, and
     * addView then attaches it once. The item layout's root must be a TextView for the cast.
     */
    static void addRow(LdyBaseActivity screen, LinearLayout list, String text) {
        TextView row = (TextView) screen.getLayoutInflater().inflate(R.layout.item_coupon_row, list, false);
        row.setText(text);
        list.addView(row);
    }
}
