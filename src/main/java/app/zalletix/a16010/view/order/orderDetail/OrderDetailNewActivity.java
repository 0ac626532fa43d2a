/*
 * The view side of an MVP pair with OrderDetailNewPresenter. onCreateMvp binds the views and asks
 * the presenter for the order named in extra orderId. showOrderDetail then draws the order and
 * sends follow-up loads for the scan code and the guider. Button taps call presenter actions, and
 * each successful change returns through onOrderChanged, which shows a toast and loads the order
 * again. mOrder holds the last order shown and is read by the click handlers, the guider callback
 * and the gift dialog.
 */
package app.zalletix.a16010.view.order.orderDetail;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.contract.orderdetail.OrderDetailNewContract;
import app.zalletix.a16010.model.javabean.login.GuideBean;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.model.javabean.order.OrderPayImmediateBean;
import app.zalletix.a16010.model.javabean.order.RefundAccountBean;
import app.zalletix.a16010.view.order.orderDetail.moduleViews.OrderHeadView;
import app.zalletix.a16010.view.order.orderDetail.moduleViews.OrderInfoView;

import com.u1city.androidframe.common.text.StringUtils;

/**
 * The detail of one of the customer's orders (extra orderId): status header, labels, order info,
 * and the actions its status allows (cancel and pay an unpaid order, confirm a shipped one).
 * From a refund order (extra isFromReFundOrder) an over-paid order asks for the refund account.
 */
public class OrderDetailNewActivity extends LdyBaseMvpActivity<OrderDetailNewContract.View, OrderDetailNewPresenter>
        implements OrderDetailNewContract.View, View.OnClickListener {
    /**
     * Intent extra keys that callers use to open this screen.
     */
    public static final String EXTRA_ORDER_ID = "orderId";
    public static final String EXTRA_FROM_REFUND_ORDER = "isFromReFundOrder";

    private OrderHeadView mHeadView;
    private OrderInfoView mInfoView;
    private MultiLabelView mLabelView;
    /**
     * The refund account block, with its two inputs and the saved-account text.
     */
    private View mRefundLayout;
    private EditText mAccountNoEt;
    private EditText mUserNameEt;
    private TextView mRefundAccountTv;
    private View mCancelTv;
    private View mPayTv;
    private View mConfirmReceiptTv;
    /**
     * Created on the first gift warning and reused afterwards.
     */
    private GiftDisabledDialog mGiftDialog;

    private String mOrderId;
    /**
     * Null until the first load finishes; the clicks and callbacks that read it run after a load.
     */
    private OrderBean mOrder;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_order_detail_new;
    }

    @NonNull
    @Override
    public OrderDetailNewPresenter createPresenter() {
        return new OrderDetailNewPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "订单详情");
        mHeadView = (OrderHeadView) findViewById(R.id.order_head_view);
        mInfoView = (OrderInfoView) findViewById(R.id.order_info_view);
        mLabelView = (MultiLabelView) findViewById(R.id.order_labels_mlv);
        mRefundLayout = findViewById(R.id.refund_account_ll);
        mAccountNoEt = (EditText) findViewById(R.id.refund_account_no_et);
        mUserNameEt = (EditText) findViewById(R.id.refund_user_name_et);
        mRefundAccountTv = (TextView) findViewById(R.id.refund_account_tv);
        mCancelTv = findViewById(R.id.order_cancel_tv);
        mPayTv = findViewById(R.id.order_pay_tv);
        mConfirmReceiptTv = findViewById(R.id.order_confirm_receipt_tv);
        // All four buttons share onClick, which switches on the view id.
        for (View view : new View[]{mCancelTv, mPayTv, mConfirmReceiptTv, findViewById(R.id.refund_account_save_tv)}) {
            view.setOnClickListener(this);
        }
        mOrderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        getPresenter().loadOrderDetail(mOrderId);
    }

    /**
     * False when the extra is absent.
     */
    public boolean isFromReFundOrder() {
        return getIntent().getBooleanExtra(EXTRA_FROM_REFUND_ORDER, false);
    }

    /**
     * The time to pay ran out: the backend has cancelled the order, so it is loaded again.
     */
    public void setOrderCancelByTimeOut() {
        getPresenter().loadOrderDetail(mOrderId);
    }

    /**
     * The group buy's time ran out: the order is loaded again with the group's outcome.
     */
    public void setGroupOnFail() {
        getPresenter().loadOrderDetail(mOrderId);
    }

    @Override
    public void showOrderDetail(OrderBean order) {
        mOrder = order;
        mHeadView.setData(order);
        mLabelView.setLabels(order.getLabelList());
        mInfoView.setData(order);
        // Shown only when both hold. For example, an over-paid order opened from the refund list
        // shows the block, while the same order opened elsewhere hides it.
        mRefundLayout.setVisibility(isFromReFundOrder() && order.isExcessPayment() ? View.VISIBLE : View.GONE);
        // Status 1 shows cancel and pay, status 5 shows confirm receipt, and any other status
        // shows none of the three.
        mCancelTv.setVisibility(order.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
        mPayTv.setVisibility(order.getOrderStatus() == 1 ? View.VISIBLE : View.GONE);
        mConfirmReceiptTv.setVisibility(order.getOrderStatus() == 5 ? View.VISIBLE : View.GONE);
        // The scan code is requested by tid only when isEatOrPack holds; showScanSummary receives
        // the result.
        if (order.isEatOrPack()) {
            getPresenter().loadScanPurchaseCode(order.getTid());
        }
        // The guider is loaded only when guiderId is non-empty; showGuider then fills in the store
        // line.
        if (!StringUtils.isEmpty(order.getGuiderId())) {
            getPresenter().loadGuider(order.getGuiderId());
        }
    }

    @Override
    public void showScanSummary(String scanPurchaseCode) {
        // An empty code leaves the header as it was.
        if (!StringUtils.isEmpty(scanPurchaseCode)) {
            mHeadView.setScanSummary("核销码：" + scanPurchaseCode);
        }
    }

    @Override
    public void showGuider(GuideBean guider) {
        // The store name comes from mOrder, the order whose guiderId started this load.
        mInfoView.setStore(mOrder.getTradeStoreName(), guider.getGuiderNick());
    }

    @Override
    public void showRefundAccount(RefundAccountBean account) {
        // An account "a" saved for user "b" reads "退款账户：a（b）".
        mRefundAccountTv.setText("退款账户：" + account.getAccountNo() + "（" + account.getUserName() + "）");
    }

    @Override
    public void showGiftDisabled(OrderPayImmediateBean bean) {
        // The listener is set only once, and later warnings show the same dialog with the new
        // bean.
        if (mGiftDialog == null) {
            mGiftDialog = new GiftDisabledDialog(this);
            mGiftDialog.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mGiftDialog.dismiss();
                    // Goes straight to continuePay, skipping the check that raised this warning.
                    getPresenter().continuePay(mOrder.getTaobaoTradeId());
                }
            });
        }
        mGiftDialog.show(bean);
    }

    @Override
    public void onOrderChanged(String message) {
        showToast(message);
        // Any successful change is followed by a full reload, so the buttons and status match the
        // server again.
        getPresenter().loadOrderDetail(mOrderId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_cancel_tv:
                final String[] reasons = getResources().getStringArray(R.array.order_cancel_reasons);
                new AlertDialog.Builder(this).setTitle("请选择取消原因").setItems(reasons, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the 0-based index of the tapped reason, so the first reason is
                        // sent as id 1 along with its text.
                        getPresenter().cancelOrder(mOrder.getTid(), which + 1, reasons[which]);
                    }
                }).show();
                break;
            case R.id.order_pay_tv:
                // Paying starts with the presenter's check, which may stop at the gift warning.
                getPresenter().payOrder(mOrder.getTaobaoTradeId());
                break;
            case R.id.order_confirm_receipt_tv:
                getPresenter().confirmReceipt(mOrder.getTaobaoTradeId());
                break;
            // Both fields are sent exactly as typed; on success showRefundAccount prints the saved
            // account.
            case R.id.refund_account_save_tv:
                // Type 1: an Alipay account.
                getPresenter().saveRefundAccount(1, mAccountNoEt.getText().toString(), mUserNameEt.getText().toString());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The module views and the dialog are released before the base class tears down the
        // activity.
        mHeadView.destroy();
        mInfoView.destroy();
        if (mGiftDialog != null) {
            mGiftDialog.destroy();
        }
        super.onDestroy();
    }
}
