/*
 * Wraps each OrderDetailModel call in request, which applies RxSchedulers bound to the activity in
 * mContext and subscribes a Subscriber that hands success to the view. The load methods feed the
 * view's show methods. Cancel, confirm and pay all end in onOrderChanged with a fixed message
 * built by changed. Paying takes two steps: a check that may stop at a gift warning, then
 * continuePay, which the activity's dialog also calls.
 */
package app.zalletix.a16010.view.order.orderDetail;

import android.content.Context;

import app.zalletix.a16010.contract.orderdetail.OrderDetailNewContract;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.login.GuideBean;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.model.javabean.order.OrderPayImmediateBean;
import app.zalletix.a16010.model.javabean.order.RefundAccountBean;
import app.zalletix.a16010.model.modelWork.orderdetail.OrderDetailModel;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.module.common.ResponseResult;

import rx.Observable;

/**
 * The order detail's requests, over OrderDetailModel. A refused request has already shown the
 * server's message (the request callback does), so failures add nothing.
 */
public class OrderDetailNewPresenter extends BasePresenter<OrderDetailNewContract.View> {
    /**
     * The model is created here and shared by every request.
     */
    private final OrderDetailNewContract.Work mWork = new OrderDetailModel();

    public OrderDetailNewPresenter(Context context) {
        super(context);
    }

    private <T> void request(Observable<T> observable, BaseSubscriber<T> subscriber) {
        // The cast needs the Context given to the constructor to be an RxAppCompatActivity; any
        // other Context throws ClassCastException at the first request.
        observable.compose(RxSchedulers.<T>applySchedulers((RxAppCompatActivity) mContext)).subscribe(subscriber);
    }

    public void loadOrderDetail(String orderId) {
        // The third argument is always sent empty.
        request(mWork.getOrderDetailByOrderId(mContext, orderId, ""), new Subscriber<OrderBean>() {
            @Override
            public void onSuccess(OrderBean order) {
                getView().showOrderDetail(order);
            }
        });
    }

    public void loadScanPurchaseCode(String orderId) {
        request(mWork.getScanPurchaseCodeByOrderId(mContext, orderId), new Subscriber<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                // Hands on the scanPurchaseCode field; the view ignores an empty one.
                getView().showScanSummary(result.getValue("scanPurchaseCode"));
            }
        });
    }

    public void loadGuider(String guiderId) {
        // Only guiderId is set; the other three string arguments are empty.
        request(mWork.getGuiderInfoByGuiderId(mContext, "", guiderId, "", ""), new Subscriber<GuideBean>() {
            @Override
            public void onSuccess(GuideBean guider) {
                getView().showGuider(guider);
            }
        });
    }

    public void saveRefundAccount(int accountType, String accountNo, String userName) {
        // The customer id is turned into text by concatenation, so 1234 becomes "1234".
        request(mWork.getNewCustomerRefundAccount(mContext, AppSession.getCustomerId() + "", accountType, accountNo, userName),
                new Subscriber<RefundAccountBean>() {
                    @Override
                    public void onSuccess(RefundAccountBean account) {
                        getView().showRefundAccount(account);
                    }
                });
    }

    public void cancelOrder(String orderId, int reasonId, String reason) {
        // reasonId and reason come from the activity's dialog as index+1 and the matching text.
        request(mWork.submitCancleOrder(mContext, orderId, reasonId, reason), changed("订单已取消"));
    }

    public void confirmReceipt(String orderCode) {
        request(mWork.submitOrderConfirmReceipt(mContext, orderCode, ""), changed("确认收货成功"));
    }

    /**
     * Checks the order before paying: gifts that became invalid are shown first, else it is paid.
     */
    public void payOrder(final String orderCode) {
        request(mWork.submitOrderPayCheck(mContext, orderCode), new Subscriber<OrderPayImmediateBean>() {
            @Override
            public void onSuccess(OrderPayImmediateBean bean) {
                // A null bean or an empty gift list goes straight on to continuePay. Any gifts
                // instead show the warning, and paying waits for the dialog's button.
                if (bean != null && !CollectionUtils.isEmpty(bean.getGiftItemList())) {
                    getView().showGiftDisabled(bean);
                } else {
                    continuePay(orderCode);
                }
            }
        });
    }

    public void continuePay(String orderCode) {
        request(mWork.submitOrderPayContinue(mContext, orderCode, ""), changed("支付成功"));
    }

    /**
     * Builds the subscriber for change requests: on success the view shows message and loads the
     * order again.
     */
    private Subscriber<ResponseResult> changed(final String message) {
        return new Subscriber<ResponseResult>() {
            @Override
            public void onSuccess(ResponseResult result) {
                getView().onOrderChanged(message);
            }
        };
    }

    /**
     * Each subscriber binds to the view returned by getView() at the moment it is created.
     */
    private abstract class Subscriber<T> extends BaseSubscriber<T> {
        Subscriber() {
            super(getView());
        }

        /**
         * Overrides the base failure handling with nothing, so a failed request makes no view call
         * and the screen keeps its current state.
         */
        @Override
        public void onFailure(Throwable throwable) {
        }
    }

    @Override
    public void destroy() {
    }
}
