package app.zalletix.a16010.contract.orderdetail;

import android.content.Context;

import app.zalletix.a16010.model.javabean.login.GuideBean;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.model.javabean.order.OrderPayImmediateBean;
import app.zalletix.a16010.model.javabean.order.RefundAccountBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

import rx.Observable;

/**
 * The order detail screen, its presenter and its requests.
 */
public interface OrderDetailNewContract {
    /**
     * Callbacks the presenter uses to show what the requests in Work return.
     */
    interface View extends MvpView {
        void showOrderDetail(OrderBean order);

        void showScanSummary(String scanSummary);

        void showGuider(GuideBean guider);

        void showRefundAccount(RefundAccountBean account);

        /**
         * The pay check found gifts that became invalid; paying goes on only if the customer
         * agrees.
         */
        void showGiftDisabled(OrderPayImmediateBean bean);

        /**
         * The order was cancelled, received or paid: the message is shown and the order reloaded.
         */
        void onOrderChanged(String message);
    }

    /**
     * The requests of the screen; each answers through an Observable.
     */
    interface Work {
        Observable<OrderBean> getOrderDetailByOrderId(Context context, String orderId, String shopId);

        Observable<ResponseResult> getScanPurchaseCodeByOrderId(Context context, String orderId);

        /**
         * A guider lookup needs the app auth, emid and business as well as the guider's id.
         */
        Observable<GuideBean> getGuiderInfoByGuiderId(Context context, String appAuth, String guideId, String emid, String businessId);

        Observable<RefundAccountBean> getNewCustomerRefundAccount(Context context, String customerId, int accountType, String accountNo, String userName);

        /**
         * Cancelling takes the order's id and a reason, given both as an id and as text.
         */
        Observable<ResponseResult> submitCancleOrder(Context context, String orderId, int reasonId, String reason);

        /**
         * Receipt, the pay check and continuing payment take the order's code, not the order id
         * used by the lookups.
         */
        Observable<ResponseResult> submitOrderConfirmReceipt(Context context, String orderCode, String confirmCode);

        /**
         * Returns the same bean type that View.showGiftDisabled receives.
         */
        Observable<OrderPayImmediateBean> submitOrderPayCheck(Context context, String orderCode);

        Observable<ResponseResult> submitOrderPayContinue(Context context, String orderCode, String confirmCode);
    }
}
