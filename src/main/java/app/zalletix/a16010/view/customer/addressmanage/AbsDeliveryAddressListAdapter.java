/*
 * Binds one saved delivery address per row: receiver name and phone, the full address with a red
 * default prefix, optional cross-border identity fields and a selection icon. Subclasses supply
 * the layout and, through enableCheckInRange, decide whether the server's in-range flag greys rows
 * out. Out-of-range rows show a not-in-range icon and a section tip, but only on the first of
 * consecutive out-of-range rows.
 */
package app.zalletix.a16010.view.customer.addressmanage;

import android.support.annotation.CheckResult;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.customer.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class AbsDeliveryAddressListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * Section tips: the in-range one appears only on row 0, the out-of-range one on the first row
     * of each out-of-range run.
     */
    private static final String IN_RANGE_TIP = "我的收货地址";
    private static final String OUT_OF_RANGE_TIP = "以下地址超出配送范围";
    private static final String DEFAULT_FLAG = "1";
    private static final int SELECTED = 1;

    public AbsDeliveryAddressListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    /**
     * When false, every row is drawn as in range, whatever the address's flag says.
     */
    public abstract boolean enableCheckInRange();

    @CheckResult
    protected abstract boolean enableSubstituteStoreCheckSAndBackResult(AddressBean item);

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        final boolean isFirstPosition = helper.getLayoutPosition() == 0;
        final boolean infoComplete = isCrossBorderInfoComplete(item);
        // A row is out of range only when the check is on and the flag is anything but "1", null
        // included.
        boolean isInRange = true;
        //是否需要开启显示不可配送的地址
        if (!DEFAULT_FLAG.equals(item.getInRange()) && enableCheckInRange()) {
            isInRange = false;
        }
        helper.setText(R.id.item_speed_delivery_receiver_name, item.getReceiverName())
                .setText(R.id.item_speed_delivery_receiver_phone_tv, item.getReceiverMobile());
        // For example, A, B and C with location L and detail D give "A B C （L） D"; with no
        // location they give "A B C D".
        final String addressOri = String.format("%s %s %s%s%s",
                item.getProvinceName(),
                item.getCityName(),
                item.getRegionName(),
                TextUtils.isEmpty(item.getLocationAdress()) ? " " : " （" + item.getLocationAdress() + "） ",
                item.getDetailAdress());
        if (DEFAULT_FLAG.equals(item.getIsDefault())) {
            helper.setText(R.id.item_speed_delivery_receiver_address_tv, Html.fromHtml(String.format("<font color='#FF5252'>[默认]  </font>%s", addressOri)));
        } else {
            helper.setText(R.id.item_speed_delivery_receiver_address_tv, addressOri);
        }
        helper.setTextColor(R.id.item_speed_delivery_receiver_address_tv,
                ContextCompat.getColor(mContext, isInRange ? R.color.dark_text_color : R.color.light_text_color));
        ImageView selectIv = helper.getView(R.id.item_speed_delivery_select_iv);
        // setGone with true shows the cross-border block; otherwise it is hidden and both fields
        // are blanked, so a recycled row keeps no old values.
        if (infoComplete) {
            helper.setGone(R.id.item_speed_delivery_crossborder_rl, true)
                    .setText(R.id.item_speed_delivery_real_name_tv, item.getRealName())
                    .setText(R.id.item_speed_delivery_card_tv, item.getCardNo());
        } else {
            helper.setGone(R.id.item_speed_delivery_crossborder_rl, false)
                    .setText(R.id.item_speed_delivery_real_name_tv, "")
                    .setText(R.id.item_speed_delivery_card_tv, "");
        }
        if (isInRange) {
            selectIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_speed_address_selector));
            selectIv.setSelected(item.getIsSelected() == SELECTED);
            helper.setGone(R.id.item_speed_delivery_is_in_range_tip_tv, isFirstPosition)
                    .setText(R.id.item_speed_delivery_is_in_range_tip_tv, isFirstPosition ? IN_RANGE_TIP : "");
        } else {
            selectIv.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_not_inrange));
            helper.setGone(R.id.item_speed_delivery_is_in_range_tip_tv, true)
                    .setText(R.id.item_speed_delivery_is_in_range_tip_tv, OUT_OF_RANGE_TIP);
            //只显示第一条超出范围提示
            if (helper.getLayoutPosition() > 0 && "0".equals(getData().get(helper.getLayoutPosition() - 1).getInRange())) {
                helper.setGone(R.id.item_speed_delivery_is_in_range_tip_tv, false);
            }
        }
        helper.addOnClickListener(R.id.item_speed_delivery_address_edit_iv);
    }

    /**
     * True only for cross-border addresses (flag 1) with either a real name that is neither empty
     * nor the text "null", or a non-empty card number.
     */
    private boolean isCrossBorderInfoComplete(AddressBean item) {
        return item.getIsCrossBorderBusiness() == 1
                && ((!TextUtils.isEmpty(item.getRealName()) && !"null".equals(item.getRealName())) || !TextUtils.isEmpty(item.getCardNo()));
    }
}
