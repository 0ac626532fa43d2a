/*
 * Shows one coupon, picked by the intent extra recordId, on the same layout as the coupon list.
 * The detail request adds three rows: name, summary and code. The apply-store view is shown, and a
 * tap on it opens IntegralApplyStoreActivity with the same recordId.
 */
package app.zalletix.a16010.view.coupon;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.javabean.homepage.NoReadCouponBean;
import app.zalletix.a16010.view.found.IntegralApplyStoreActivity;

import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * One of the customer's coupons (extra recordId): name, terms and code, and the row of the stores
 * where it can be used (the member part completes the screen).
 */
public class VoucherDetailNewActivity extends LdyBaseActivity {
    @Override
    protected int setLayoutResId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "优惠券详情");
        View applyStore = findViewById(R.id.coupon_apply_store_tv);
        // The layout is shared with NewCouponActivity, so the apply-store entry is turned on here
        // rather than relied on from the layout.
        applyStore.setVisibility(View.VISIBLE);
        applyStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read from the intent on each click and passed on under the same key.
                startActivity(new Intent(VoucherDetailNewActivity.this, IntegralApplyStoreActivity.class)
                        .putExtra("recordId", getIntent().getStringExtra("recordId")));
            }
        });
        ApiClient.getInstance().getCustomerCouponDetail(getIntent().getStringExtra("recordId"), new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) {
                // The detail is parsed as a single coupon, not as the list bean the coupon screen
                // uses.
                NoReadCouponBean.NoReadCoupon coupon = JsonHelper.getInstance().fromJson(result.getResult(), NoReadCouponBean.NoReadCoupon.class);
                LinearLayout list = (LinearLayout) findViewById(R.id.coupon_list_ll);
                NewCouponActivity.addRow(VoucherDetailNewActivity.this, list, coupon.getCouponName());
                NewCouponActivity.addRow(VoucherDetailNewActivity.this, list, coupon.getCouponSummary());
                // Rows keep the order of the calls, so the code always shows last.
                NewCouponActivity.addRow(VoucherDetailNewActivity.this, list, "券码：" + coupon.getCouponCode());
            }
        });
    }
}
