package app.zalletix.a16010.view.bargain.product;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A delivery mode tab of the bargain address dialog; the chosen one is red.
 */
public class DeliveryTypeView extends TextView {
    public DeliveryTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Selected state and colour always change together. ExpressDeliveryView reads the speed tab's
     * isSelected to choose the delivery type.
     */
    public void setCheck(boolean check) {
        setSelected(check);
        setTextColor(check ? Color.parseColor("#F86A5C") : Color.parseColor("#333333"));
    }
}
