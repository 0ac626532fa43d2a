/*
 * Fills the header block of an order detail screen from an OrderBean: the status line, several
 * notices, the cancel reason, a delivery tip, the table number, an expected time and two
 * countdowns. setData stores the bean, sets the simple visibilities, then calls setNotice,
 * setOrderStatus, setTime, setCutDown and setGroupCountDown in that order. The modify-time link is
 * decided last because it reads whether setTime left timeTv shown. The payment countdown and the
 * group countdown each keep one reusable CountDownUtil and report expiry to the host activity.
 * destroy cancels both timers, destroys the dialog and unbinds the views.
 */
package app.zalletix.a16010.view.order.orderDetail.moduleViews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.presenter.order.OrderStatusHelper;
import app.zalletix.a16010.utils.CountDownUtil;
import app.zalletix.a16010.view.order.orderDetail.DeliveryTimeSelectDialog;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;

public class OrderHeadView extends LinearLayout {


    @Bind(R.id.explain_notice_tv)
    TextView explainNoticeTv;
    @Bind(R.id.excess_notice_tv)
    TextView excessNoticeTv;
    @Bind(R.id.clearance_notice_tv)
    TextView clearanceNoticeTv;
    @Bind(R.id.status_tv)
    TextView statusTv;
    @Bind(R.id.group_count_down_tv)
    TextView groupCountDownTv;
    @Bind(R.id.count_down_tv)
    TextView countDownTv;
    @Bind(R.id.cancel_remark_tv)
    TextView cancelRemarkTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.modify_time_tv)
    TextView modifyTimeTv;
    @Bind(R.id.deliver_tip_tv)
    TextView deliverTipTv;
    @Bind(R.id.scan_summary_tv)
    TextView scanSummaryTv;
    @Bind(R.id.arrow_iv)
    ImageView arrowIv;
    @Bind(R.id.table_tv)
    TextView tableTv;
    @Bind(R.id.head_rl)
    RelativeLayout headRl;

    /**
     * Holds the context cast from the constructor; the countdowns and click handling call back
     * into it.
     */
    private OrderDetailNewActivity mActivity;
    private OrderBean mBean;

    /**
     * The payment and group countdowns keep separate timers, so cancelling one never stops the
     * other.
     */
    private CountDownUtil mCountDownUtil;
    private CountDownUtil mGroupCountDownUtil;

    /**
     * Created on the first modify-time click and reused for later clicks until destroy.
     */
    private DeliveryTimeSelectDialog mTimeSelectDialog;
    /**
     * Becomes true only in the payment countdown's onFinish; setCutDown sets it back to false on
     * each setData.
     */
    private boolean mPayTimeOut = false;

    public OrderHeadView(Context context) {
        this(context, null);
    }

    public OrderHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The host must be an OrderDetailNewActivity; any other context throws ClassCastException
        // here.
        mActivity = (OrderDetailNewActivity) context;
        //初始化布局文件
        inflate(context, R.layout.view_order_detail_head, this);
        // Binding has to follow inflate, because the ids are looked up among the children that
        // inflate just added.
        ButterKnife.bind(this);
    }

    public void destroy() {
        if (mCountDownUtil != null) {
            mCountDownUtil.cancel();
        }
        if (mGroupCountDownUtil != null) {
            mGroupCountDownUtil.cancel();
        }
        if (mTimeSelectDialog != null) {
            mTimeSelectDialog.destroy();
            mTimeSelectDialog = null;
        }

        // After unbind every bound field is null, so setData must not be called on this view
        // again.
        ButterKnife.unbind(this);
    }

    public boolean isPayTimeOut() {
        return mPayTimeOut;
    }

    /**
     * Only shows a non-empty summary; an empty one leaves the view's visibility and text as they
     * were.
     */
    public void setScanSummary(String scanSummary) {
        if (!StringUtils.isEmpty(scanSummary)) {
            scanSummaryTv.setVisibility(VISIBLE);
            scanSummaryTv.setText(scanSummary);
        }
    }


    public void setData(OrderBean orderBean) {
        mBean = orderBean;

        // Status 2 gets the lighter grey background and every other status the darker one.
        headRl.setBackgroundColor(mBean.getOrderStatus() == 2? Color.parseColor("#b9b9b9"): Color.parseColor("#6e7486"));

        //拼团订单
        if(mBean.getGroupDetailId() > 0 && mBean.getOrderStatus() == 11){
            // Only a group order (group id above 0) with status 11 shows the arrow.
            // setClickable(false) in the other branch stops the header from delivering the
            // listener that was attached at bind time.
            arrowIv.setVisibility(VISIBLE);
            headRl.setClickable(true);
        }else {
            arrowIv.setVisibility(GONE);
            headRl.setClickable(false);
        }

        //取消原因
        if(!StringUtils.isEmpty(mBean.getCancleRemark()) && mBean.getOrderStatus() == 2){
            // The reason is shown only when it is non-empty and the status is 2; otherwise it is
            // hidden so that text from earlier data does not remain.
            cancelRemarkTv.setVisibility(VISIBLE);
            cancelRemarkTv.setText("取消原因："+mBean.getCancleRemark());
        }else {
            cancelRemarkTv.setVisibility(GONE);
        }

        //同城配送状态
        if(mBean.getCityDeliveryStatus() == 1
                ||mBean.getCityDeliveryStatus() == 5){
            // The tip needs city delivery status 1 or 5 and order status 5. City status 1 with
            // order status 3, for example, hides it.
            if(mBean.getOrderStatus() == 5){
                deliverTipTv.setVisibility(VISIBLE);
                deliverTipTv.setText("请保持手机通畅以便配送员联系您");
            }else {
                deliverTipTv.setVisibility(GONE);
            }
        }else {
            deliverTipTv.setVisibility(GONE);
        }

        //餐桌号
        if(mBean.isEatOrPack() && !StringUtils.isEmpty(mBean.getTakeFoodNumber())){
            // Needs both the eat-in-or-pack flag and a non-empty take-food number.
            tableTv.setVisibility(VISIBLE);
            tableTv.setText(mBean.getTakeFoodNumber());
        }else {
            tableTv.setVisibility(GONE);
        }

        // The order matters: setTime must run before the timeTv.isShown() check below.
        setNotice();
        setOrderStatus();
        setTime();
        setCutDown();
        setGroupCountDown();

        // isShown() is true only when timeTv and all its ancestors are visible, so a hidden header
        // also hides the modify link.
        if(timeTv.isShown() && mBean.isEnableModifyDeliveryTime()){
            modifyTimeTv.setVisibility(VISIBLE);
        }else {
            modifyTimeTv.setVisibility(GONE);
        }
    }

    /**
     * Sets the three notice views; the excess-payment notice also depends on the activity having
     * been opened from a refund order.
     */
    private void setNotice() {
        //从退款订单进入且为超额支付订单时显示提醒
        excessNoticeTv.setVisibility(mActivity.isFromReFundOrder() && mBean.isExcessPayment() ? VISIBLE : GONE);

        clearanceNoticeTv.setVisibility(mBean.getOrderStatus() == 10 ? VISIBLE : GONE);

        if(StringUtils.isEmpty(mBean.getOrderExplain())){
            explainNoticeTv.setVisibility(GONE);
        }else {
            explainNoticeTv.setText(mBean.getOrderExplain());
            explainNoticeTv.setVisibility(VISIBLE);
        }
    }

    private void setOrderStatus() {
        // Either shows the bean's raw status string or the helper's text, as OrderStatusHelper
        // decides for this bean.
        boolean isUseRawStatus = OrderStatusHelper.useRawStatus(mBean);
        String status = isUseRawStatus ? mBean.getStatus() : OrderStatusHelper.getStatusText(mBean, true);

        // Builds the label with only the status value in bold.
        statusTv.setText(new SpanUtils()
                .append("订单状态：")
                .append(status)
                .setBold()
                .create());
    }

    /**
     * The first matching case wins. Expected-receive tips come first, when the helper says they
     * apply. Store pickup tips come next, then the expected shipping time, which needs status text
     * "待发货" and a pre-sale or city-delivery order. Any other case hides the view.
     */
    private void setTime() {
        //待支付、已取消订单不显示
        if(mBean.getOrderStatus() == 1 || mBean.getOrderStatus() == 2){
            timeTv.setVisibility(GONE);
            return;
        }

        if(!StringUtils.isEmpty(mBean.getExpectReciveOrderTimeTips())
                && (OrderStatusHelper.isReceiveTipShown(mBean) || OrderStatusHelper.isPickupPending(mBean))){
                timeTv.setText(mBean.getExpectReciveOrderTimeTips());
                timeTv.setVisibility(VISIBLE);
        }else if(mBean.isStorePicked() && !StringUtils.isEmpty(mBean.getPickedUpTimeTips())){//门店自提
            timeTv.setText(mBean.getPickedUpTimeTips());
            timeTv.setVisibility(VISIBLE);
        }else if (!StringUtils.isEmpty(mBean.getExpectDeliverGoodsTime()) && "待发货".equals(OrderStatusHelper.getStatusText(mBean, true))) { //预售、同城配送
            if(mBean.isPreSaleOrder()){
                timeTv.setText("预计发货日期：" + mBean.getExpectDeliverGoodsTime());
                timeTv.setVisibility(VISIBLE);
            }else if (mBean.isCityOnDelivery()){
                timeTv.setText("预计配送时间：" + mBean.getExpectDeliverGoodsTime());
                timeTv.setVisibility(VISIBLE);
            }else {
                timeTv.setVisibility(GONE);
            }
        }else {
            timeTv.setVisibility(GONE);
        }
    }

    /**
     * Shows the time left to pay for status 1 orders and, when it runs out, tells the activity so
     * the order is treated as cancelled.
     */
    private void setCutDown(){
        mPayTimeOut = false;
        if(mCountDownUtil == null){
            mCountDownUtil = new CountDownUtil();
        }

        //距离结束支付多少毫秒
        long millis = 0L;
        // If either time string is missing, millis stays 0 and the else branch hides the
        // countdown.
        if(!StringUtils.isEmpty(mBean.getServerTime()) && !StringUtils.isEmpty(mBean.getEndPayTime())){
            millis = mCountDownUtil.computeMillis(mBean.getServerTime(), mBean.getEndPayTime());
        }

        if(1 == mBean.getOrderStatus() && millis > 0L){
            countDownTv.setVisibility(VISIBLE);
            // The listener is set again on every call, so ticks always write to this view's
            // countDownTv.
            mCountDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
                @Override
                public void onTick(CharSequence time) {
                    if (countDownTv != null) {
                        countDownTv.setText(new SpanUtils()
                                .append("请在 ")
                                .append(time)
                                .setBold()
                                .append(" 内完成支付，超时订单自动取消。")
                                .create());
                    }
                }

                @Override
                public void onTick(String time, String day, String hour, String minute, String second) {
                }

                @Override
                public void onFinish() {
                    // Sets the flag that isPayTimeOut reports before hiding the view and notifying
                    // the activity.
                    mPayTimeOut = true;
                    countDownTv.setVisibility(GONE);
                    mActivity.setOrderCancelByTimeOut();
                }
            });
            mCountDownUtil.start(millis, 1000L, 2);
        }else {
            // Cancelling here stops a timer left running by earlier data, so it cannot later fire
            // onFinish for an order that is no longer pending.
            mCountDownUtil.cancel();
            countDownTv.setVisibility(GONE);
        }
    }

    /**
     * Same pattern as setCutDown for status 11 group orders, timed against the group end time; on
     * expiry the activity is told the group failed. Unlike the payment countdown, no flag is kept.
     */
    private void setGroupCountDown(){
        if(mGroupCountDownUtil == null){
            mGroupCountDownUtil = new CountDownUtil();
        }

        long millis = 0L;
        if(!StringUtils.isEmpty(mBean.getServerTime()) && !StringUtils.isEmpty(mBean.getGroupEndTime())){
            millis = mGroupCountDownUtil.computeMillis(mBean.getServerTime(), mBean.getGroupEndTime());
        }

        if(11 == mBean.getOrderStatus() && millis > 0L){
            groupCountDownTv.setVisibility(VISIBLE);
            mGroupCountDownUtil.setCountdownListener(new CountDownUtil.CountdownListener() {
                @Override
                public void onTick(CharSequence time) {
                    if(groupCountDownTv != null){
                        // The tick text includes the bean's surplus count read at that moment, for
                        // example "邀请2位好友参团" when it is 2.
                        groupCountDownTv.setText(new SpanUtils()
                                .append("拼团订单需在 ")
                                .append(time)
                                .setBold()
                                .append(" 内邀请" + mBean.getSurplusNum() + "位好友参团")
                                .create());
                    }
                }

                @Override
                public void onTick(String time, String day, String hour, String minute, String second) {
                }

                @Override
                public void onFinish() {
                    groupCountDownTv.setVisibility(GONE);
                    mActivity.setGroupOnFail();
                }
            });
            mGroupCountDownUtil.start(millis, 1000L, 3);
        }else {
            // Stops any earlier group timer when the order is no longer a live group order.
            mGroupCountDownUtil.cancel();
            groupCountDownTv.setVisibility(GONE);
        }
    }

    @OnClick({R.id.head_rl, R.id.modify_time_tv})
    public void onViewClicked(View view) {
        // Two views share this handler, so it branches on the id of the clicked view.
        switch (view.getId()) {
            case R.id.head_rl:
                // String concatenation turns the numeric group id into the string that
                // openGroupDetail takes.
                BadgeUtils.openGroupDetail(mActivity, mBean.getGroupDetailId()+"", mBean.getGroupStatus());
                break;
            case R.id.modify_time_tv:
                // The dialog and its listener are built once; a chosen time is written straight
                // into timeTv.
                if(mTimeSelectDialog == null){
                    mTimeSelectDialog = new DeliveryTimeSelectDialog(mActivity);

                    mTimeSelectDialog.setListener(new DeliveryTimeSelectDialog.ITimeSelectListener() {
                        @Override
                        public void selectResult(String timeStr) {
                            timeTv.setText(timeStr);
                        }
                    });
                }
                // The current order's tid is passed on every show, so a reused dialog works on the
                // bean set most recently.
                mTimeSelectDialog.showDialog(mBean.getTid());
                break;
        }
    }
}
