package app.zalletix.a16010.view.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.view.shopcart.ShopCartActivity;

/**
 * The floating cart button of a template page, with the count of the goods in the cart; a tap
 * opens the cart.
 */
public class ShoppingCarView extends FrameLayout {
    private final TextView mCarNumText;
    private String mDeliveryTypeId;

    public ShoppingCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_shopping_car, this);
        mCarNumText = (TextView) findViewById(R.id.shopping_car_num_tv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user's business and store are read when tapped. deliveryTypeId stays null
                // until setData is called.
                getContext().startActivity(new Intent(getContext(), ShopCartActivity.class)
                        .putExtra("businessId", AppSession.userInfo.getBusinessId()).putExtra("storeId", AppSession.userInfo.getStoreId())
                        .putExtra("deliveryTypeId", mDeliveryTypeId));
            }
        });
    }

    /**
     * The delivery type the page sells for, handed to the cart.
     */
    public void setData(String deliveryTypeId) {
        mDeliveryTypeId = deliveryTypeId;
    }

    /**
     * Callers set the count on this view, because nothing here fills it.
     */
    public TextView getCarNumText() {
        return mCarNumText;
    }
}
