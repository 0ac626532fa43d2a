package app.zalletix.a16010.center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.presenter.H5.WebPageNavigator;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;

/**
 * Opens the app's screens.
 */
public class BadgeUtils {
    /**
     * Opens the detail of the customer's order with that id.
     */
    public static void startOrderDetail(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailNewActivity.class);
        intent.putExtra(OrderDetailNewActivity.EXTRA_ORDER_ID, orderId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startOrderDetail(Context context, OrderBean order) {
        startOrderDetail(context, order.getTid());
    }

    /**
     * Opens a group buy's detail, a web page of the backend (it has no screen in the app).
     */
    public static void openGroupDetail(Context context, String groupDetailId, int groupStatus) {
        new WebPageNavigator(context).openPlainPage("groupDetail?groupDetailId=" + groupDetailId + "&groupStatus=" + groupStatus);
    }
}
