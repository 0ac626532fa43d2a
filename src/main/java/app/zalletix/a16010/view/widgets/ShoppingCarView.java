package app.zalletix.a16010.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;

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
    }

    /**
     * The delivery type the page sells for, handed to the cart.
     */
    public void setData(String deliveryTypeId) {
        mDeliveryTypeId = deliveryTypeId;
    }

    public TextView getCarNumText() {
        return mCarNumText;
    }
}
