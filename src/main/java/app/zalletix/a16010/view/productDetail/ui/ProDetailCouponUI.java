/*
 * Builds one titled row from the shared row layout and fills it with coupon names.
 * setCouponInfoData merges the business list and then the platform list into one list, and maps
 * each coupon to its name. show then joins the names with two spaces and hides the row when
 * nothing is left.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.coupon.CashCouponBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons the customer can take for the product: the business's, then the platform's.
 */
public class ProDetailCouponUI extends LinearLayout {
    private final TextView mContentView;

    public ProDetailCouponUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_pro_detail_row, this);
        ((TextView) findViewById(R.id.tv_row_title)).setText("领券");
        mContentView = (TextView) findViewById(R.id.tv_row_content);
        setVisibility(GONE);
    }

    public void setCouponInfoData(ProDetailBean bean, List<CashCouponBean> coupons, List<CashCouponBean> platformCoupons) {
        // Either list may be null; a null list just adds nothing, so two nulls end as an empty
        // list and a hidden row.
        List<CashCouponBean> all = new ArrayList<>();
        if (coupons != null) {
            all.addAll(coupons);
        }
        if (platformCoupons != null) {
            all.addAll(platformCoupons);
        }
        List<String> names = new ArrayList<>();
        for (CashCouponBean coupon : all) {
            names.add(coupon.getCouponName());
        }
        // For example, coupons A and B plus platform coupon C give the text "A  B  C".
        show(names, "  ");
    }

    /**
     * Shows the texts joined by the separator, or hides the row when there are none.
     */
    private void show(List<String> texts, String separator) {
        setVisibility(texts.isEmpty() ? GONE : VISIBLE);
        mContentView.setText(TextUtils.join(separator, texts));
    }
}
