package app.zalletix.a16010.view.bargain.product;

import android.content.Context;
import android.util.AttributeSet;

import app.zalletix.a16010.view.productDetail.ui.ProDetailDeliveryModeUI;

/**
 * The bargain goods' delivery modes, as the product screen shows them.
 */
public class BarginProDeliveryModeUI extends ProDetailDeliveryModeUI {
    /**
     * This class has no behaviour of its own. Everything comes from ProDetailDeliveryModeUI.
     */
    public BarginProDeliveryModeUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
