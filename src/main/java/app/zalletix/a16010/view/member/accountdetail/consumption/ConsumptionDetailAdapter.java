/*
 * Binds each consumption record to a list row: title, trade number, time, and amount shown as a
 * debit with a leading minus sign. Rows that have an order id and a type other than the string "1"
 * also show a link that opens that order's detail screen; all other rows hide it. The context from
 * the constructor is kept only to start that screen.
 */
package app.zalletix.a16010.view.member.accountdetail.consumption;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.member.ConsumptionDetailItemBean;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class ConsumptionDetailAdapter extends BaseQuickAdapter<ConsumptionDetailItemBean.AccountConsumptionBean, BaseViewHolder> {
    private Context mContext;
    /**
     * Clicks that arrive within this many milliseconds of an accepted click are dropped, so a
     * double tap opens the order detail only once.
     */
    private static final long CLICK_WINDOW_DURATION = 500L;
    ConsumptionDetailAdapter(Context context, @LayoutRes int res) {
        super(res);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionDetailItemBean.AccountConsumptionBean item) {
        // The trade number and amount go through String.format, so a null value appears as the
        // text null instead of failing.
        helper.setText(R.id.account_detail_consumption_title_tv, item.getTitle())
                .setText(R.id.account_detail_consumption_trade_no_tv
                        , String.format("交易号：%s", item.getTradeNo()))
                .setText(R.id.account_detail_consumption_time_tv, item.getTime())
                .setText(R.id.account_detail_consumption_money_tv, String.format("-%s", item.getMoney()));
        TextView seeOrderTv = helper.getView(R.id.account_detail_consumption_to_pay_order_tv);
        // Both branches set visibility explicitly because rows are recycled; without the GONE
        // case, a reused row could keep the link from an earlier record.
        if ("1".equals(item.getType()) || StringUtils.isEmpty((CharSequence) item.getOrderId())) {
            seeOrderTv.setVisibility(View.GONE);
        } else {
            seeOrderTv.setVisibility(View.VISIBLE);
            click2SeeOrderDetail(seeOrderTv, item.getOrderId());
        }
    }

    private void click2SeeOrderDetail(@NonNull TextView tv, final String orderId) {
        // throttleFirst passes the first click in each 500 ms window and ignores the rest, and
        // orderId is captured as a final value for the row being bound.
        RxView.clicks(tv)
                .throttleFirst(CLICK_WINDOW_DURATION, TimeUnit.MILLISECONDS)
                .subscribe(
                        new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                BadgeUtils.startOrderDetail(mContext, orderId);
                            }
                        }
                );
    }
}
