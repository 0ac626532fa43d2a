/*
 * Binds one recharge record per list row. Title, trade number, time and amount are always set,
 * while the card-number and donate-amount lines are shown only when the record has text for them
 * and hidden otherwise.
 */
package app.zalletix.a16010.view.member.accountdetail.recharge;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.member.RechargeDetailItemBean;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 *  充值明细Adapter
 */
public class RechargeDetailAdapter extends BaseQuickAdapter<RechargeDetailItemBean.RechargeAccountBean, BaseViewHolder> {
    /**
     * Shown in place of a signed amount when the money field is empty, so the row reads 0.00
     * rather than a bare plus sign.
     */
    private static final String DEFAULT_MONEY = "0.00";

    public RechargeDetailAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeDetailItemBean.RechargeAccountBean item) {
        // A present amount gets a leading plus, so 50.00 is shown as +50.00.
        helper.setText(R.id.account_detail_recharge_title_tv, item.getTitle())
                .setText(R.id.account_detail_recharge_trade_no_tv, String.format("交易号：%s", item.getTradeNo()))
                .setText(R.id.account_detail_recharge_time_tv, item.getTime())
                .setText(R.id.account_detail_recharge_money_tv, StringUtils.isEmpty((CharSequence) item.getMoney()) ? DEFAULT_MONEY : String.format("+%s", item.getMoney()));
        TextView cardNoTv = helper.getView(R.id.account_detail_recharge_card_no_tv);
        // Visibility is set in both branches because rows are recycled, and a line hidden for one
        // record must reappear for the next.
        if (StringUtils.isEmpty((CharSequence) item.getRechargeableCardNo())) {
            cardNoTv.setVisibility(View.GONE);
        } else {
            cardNoTv.setVisibility(View.VISIBLE);
            cardNoTv.setText(String.format("充值卡号：%s", item.getRechargeableCardNo()));
        }
        TextView donateAmountTipsTv = helper.getView(R.id.account_detail_recharge_donate_amount_tv);
        if (StringUtils.isEmpty((CharSequence) item.getDonateAmountTips())) {
            donateAmountTipsTv.setVisibility(View.GONE);
        } else {
            donateAmountTipsTv.setVisibility(View.VISIBLE);
            donateAmountTipsTv.setText(item.getDonateAmountTips());
        }
    }
}
