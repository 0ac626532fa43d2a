/*
 * Shows the order information block: order number, platform label, order or exchange time, send
 * time, store and guide, receive time and invoice text. setData stores the bean and sets every
 * text and visibility from it in one pass. The copy handler reads the stored bean, so it depends
 * on setData having run first. Tapping the copy control puts the order number on the clipboard and
 * shows a toast.
 */
package app.zalletix.a16010.view.order.orderDetail.moduleViews;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.order.OrderBean;
import app.zalletix.a16010.presenter.order.OrderStatusHelper;
import app.zalletix.a16010.view.order.orderDetail.OrderDetailNewActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.LogUtil;

public class OrderInfoView extends LinearLayout {
    @Bind(R.id.num_tv)
    TextView numTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.send_time_tv)
    TextView sendTimeTv;
    @Bind(R.id.store_tv)
    TextView storeTv;
    @Bind(R.id.from_tv)
    TextView fromTv;
    @Bind(R.id.receive_time_tv)
    TextView receiveTimeTv;
    @Bind(R.id.invoice_info_tv)
    TextView invoiceInfoTv;
    @Bind(R.id.invoice_info_detail_tv)
    TextView invoiceInfoDetailTv;

    private OrderDetailNewActivity mActivity;
    private OrderBean mBean;

    public OrderInfoView(Context context) {
        this(context, null);
    }

    public OrderInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The host must be an OrderDetailNewActivity, or this cast throws; the copy handler needs
        // it for the clipboard service and the toast.
        mActivity = (OrderDetailNewActivity) context;
        //初始化布局文件
        inflate(context, R.layout.view_order_detail_info, this);
        ButterKnife.bind(this);
    }

    public void destroy() {
        ButterKnife.unbind(this);
    }


    public void setData(OrderBean bean) {
        mBean = bean;

        String orderNum = StringUtils.toSafeString(bean.getTaobaoTradeId());
        numTv.setText("订单编号：" + orderNum);

        // Only platform type 2 shows the source label.
        if (2 == mBean.getOrderPlatformType()) {
            fromTv.setVisibility(View.VISIBLE);
        } else {
            fromTv.setVisibility(View.GONE);
        }

        String createTime = StringUtils.toSafeString(bean.getCreateDate());
        // Integral (points) orders label the creation date as an exchange time instead of an order
        // time.
        if(mBean.isIntegralOrder()){
            timeTv.setText("兑换时间：" + createTime);
        }else {
            timeTv.setText("下单时间：" + createTime);
        }

        // The send time is shown only when it is non-empty and the helper's status text is exactly
        // "已发货".
        boolean showSendTime = !StringUtils.isEmpty(bean.getSendTime()) && "已发货".equals(OrderStatusHelper.getStatusText(mBean, true));
        if (showSendTime) {
            sendTimeTv.setVisibility(View.VISIBLE);
            sendTimeTv.setText("发货时间：" + bean.getSendTime());
        } else {
            sendTimeTv.setVisibility(View.GONE);
        }

        // setStore is public, so the store line can also be refreshed later without a full
        // setData.
        setStore(mBean.getTradeStoreName(), mBean.getGuiderName());

        // Shown as given, with no prefix; the bean's string is the whole line.
        if(!StringUtils.isEmpty(bean.getReciveOrderTime())){
            receiveTimeTv.setVisibility(VISIBLE);
            receiveTimeTv.setText(bean.getReciveOrderTime());
        }else {
            receiveTimeTv.setVisibility(GONE);
        }

        if(!StringUtils.isEmpty(bean.getInvoiceInfo())){
            invoiceInfoTv.setVisibility(VISIBLE);
            invoiceInfoDetailTv.setVisibility(GONE);
            invoiceInfoTv.setText("发票信息：" + bean.getInvoiceInfo());
        }else {
            invoiceInfoTv.setVisibility(GONE);
            invoiceInfoDetailTv.setVisibility(GONE);
        }
    }

    public void setStore(String storeName, String guidName){
        // For store "S" and guide "G" the line reads "下单门店：S（G）"; with an empty guide it is just
        // "下单门店：S".
        String store = "下单门店：" + storeName;

        if (!StringUtils.isEmpty(guidName)) {
            store = store + "（" + guidName + "）";
        }

        storeTv.setText(store);
    }

    @OnClick({R.id.copy_orderno_tv, R.id.invoice_info_detail_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.copy_orderno_tv:
                // Copies only a non-empty order number, using the android.content ClipboardManager
                // setText call, then confirms with a toast.
                if(!StringUtils.isEmpty(mBean.getTaobaoTradeId())){
                    ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(mBean.getTaobaoTradeId());
                    ToastUtil.show(mActivity, "复制订单编号成功");
                }
                break;
            case R.id.invoice_info_detail_tv:
                // This branch only writes a debug log.
                LogUtil.d("devlog", "跳转发票详情");
                break;
        }
    }
}
