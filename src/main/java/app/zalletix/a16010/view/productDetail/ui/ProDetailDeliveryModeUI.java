/*
 * Fills a titled row with the product's delivery type names joined by " / ". setCityDelivery
 * stores a city delivery object that setDeliveryModeData reads later, so it must be called first
 * for the fee to appear. The row hides when the bean or its type list is null or the list is
 * empty.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.DeliveryTypeBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * How the product can be delivered, with the city delivery fee when the screen was opened for a city delivery.
 */
public class ProDetailDeliveryModeUI extends LinearLayout {
    private final TextView mContentView;
    /**
     * Null until setCityDelivery is called; while it is null no fee entry is added.
     */
    private CityDeliveryBean mCityDelivery;

    public ProDetailDeliveryModeUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_pro_detail_row, this);
        ((TextView) findViewById(R.id.tv_row_title)).setText("配送");
        mContentView = (TextView) findViewById(R.id.tv_row_content);
        setVisibility(GONE);
    }

    public void setCityDelivery(CityDeliveryBean cityDelivery) {
        mCityDelivery = cityDelivery;
    }

    public void setDeliveryModeData(ProDetailBean bean) {
        List<String> modes = new ArrayList<>();
        if (bean != null && bean.getDeliveryTypeList() != null) {
            for (DeliveryTypeBean type : bean.getDeliveryTypeList()) {
                modes.add(type.getDeliveryTypeName());
            }
        }
        // The fee is added only after at least one delivery type, so a fee alone never makes the
        // row visible. For example, types X and Y with fee 5 show "X / Y / " followed by the fee
        // entry built from 5.
        if (!modes.isEmpty() && mCityDelivery != null && !TextUtils.isEmpty(mCityDelivery.getDeliveryFee())) {
            modes.add("配送费¥" + mCityDelivery.getDeliveryFee());
        }
        show(modes, " / ");
    }

    /**
     * Shows the texts joined by the separator, or hides the row when there are none.
     */
    private void show(List<String> texts, String separator) {
        setVisibility(texts.isEmpty() ? GONE : VISIBLE);
        mContentView.setText(TextUtils.join(separator, texts));
    }
}
