package app.zalletix.a16010.presenter.order;

import app.zalletix.a16010.model.javabean.order.OrderBean;

/**
 * What an order's status code means: 1 awaiting payment, 2 cancelled, 3 paid and awaiting
 * shipment (or pick-up at the store), 5 shipped or on delivery, 6 completed, 10 in customs
 * clearance, 11 group buy awaiting its members.
 */
public class OrderStatusHelper {
    /**
     * CODES and TEXTS are parallel arrays: TEXTS[i] is the text of CODES[i]. Both must change
     * together and keep the same length.
     */
    private static final int[] CODES = {1, 2, 3, 5, 6, 10, 11};
    private static final String[] TEXTS = {"待付款", "已取消", "待发货", "已发货", "已完成", "清关中", "待成团"};

    /**
     * The backend's own status text is shown for a code this list does not know.
     */
    public static boolean useRawStatus(OrderBean order) {
        return indexOf(order.getOrderStatus()) < 0;
    }

    /**
     * The status as text; with pickup, a store pick-up order that is paid reads "待自提".
     */
    public static String getStatusText(OrderBean order, boolean pickup) {
        // The pick-up check runs first, so a paid store pick-up order (code 3) reads 待自提 rather
        // than 待发货.
        if (pickup && isPickupPending(order)) {
            return "待自提";
        }
        int index = indexOf(order.getOrderStatus());
        // An unknown code falls back to the backend's text, which matches useRawStatus returning
        // true.
        return index < 0 ? order.getStatus() : TEXTS[index];
    }

    /**
     * A same-city delivery that is paid or on its way shows when it should arrive.
     */
    public static boolean isReceiveTipShown(OrderBean order) {
        return order.isCityOnDelivery() && (order.getOrderStatus() == 3 || order.getOrderStatus() == 5);
    }

    public static boolean isPickupPending(OrderBean order) {
        return order.isStorePicked() && order.getOrderStatus() == 3;
    }

    private static int indexOf(int code) {
        for (int i = 0; i < CODES.length; i++) {
            if (CODES[i] == code) {
                return i;
            }
        }
        // This returns -1 for a code not in CODES.
        return -1;
    }
}
