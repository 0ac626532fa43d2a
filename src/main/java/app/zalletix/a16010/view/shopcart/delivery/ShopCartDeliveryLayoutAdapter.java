/*
 * Binds each delivery mode to a tab row with its name, colouring and framing the row when the
 * mode's check flag is set.
 */
package app.zalletix.a16010.view.shopcart.delivery;

import android.support.v4.content.ContextCompat;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The cart's delivery mode tabs; the chosen one is framed in the main colour.
 */
public class ShopCartDeliveryLayoutAdapter extends BaseQuickAdapter<DeliveryTypeItemBean, BaseViewHolder> {
    public ShopCartDeliveryLayoutAdapter() {
        super(R.layout.item_shop_cart_delivery_type);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryTypeItemBean item) {
        helper.setText(R.id.delivery_type_name_tv, item.getDeliveryTypeName())
                .setTextColor(R.id.delivery_type_name_tv, ContextCompat.getColor(mContext, item.isCheck() ? R.color.main_color : R.color.dark_text_color));
        // Resource 0 clears the frame, so a recycled row that was checked does not keep it.
        helper.getView(R.id.delivery_type_name_tv).setBackgroundResource(item.isCheck() ? R.drawable.bg_frame_main_color : 0);
    }
}
