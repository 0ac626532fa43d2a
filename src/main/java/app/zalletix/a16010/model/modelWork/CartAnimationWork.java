package app.zalletix.a16010.model.modelWork;

import android.app.Activity;
import android.widget.TextView;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.center.BadgeUtils;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * The cart's count on a screen's cart badge.
 */
public class CartAnimationWork {
    /**
     * Asks the backend for the count of the goods in the cart and shows it on the badge.
     */
    public static void refreshCartCount(Activity activity, final TextView badge) {
        ApiClient.getInstance().getCartItemCount("", "", "", new ResponseCallback(activity) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                // Only a reply sets the badge; on failure or error it keeps what it showed. The
                // int is shown as decimal text, so 3 shows as "3".
                BadgeUtils.setCartBadge(badge, String.valueOf(result.getInt("num")));
            }
        });
    }
}
