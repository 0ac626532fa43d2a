/*
 * Renders each StoreBean as a row showing name, address, phone, distance and a recommended badge,
 * with the row at adapter position 0 drawn in a highlight colour with alternate icons. Taps on the
 * phone number are reported to the adapter's child-click listener rather than handled here.
 */
package app.zalletix.a16010.view.bargain.product;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.StoreBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.common.text.StringUtils;

public class BarginStoreListAdatper extends BaseQuickAdapter<StoreBean, BaseViewHolder> {


    /**
     * Kept to read the border colour resource for rows after the first.
     */
    private Context mContext;

    public BarginStoreListAdatper(Context context) {
        super(R.layout.item_bargin_dialog_store);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StoreBean item) {
        TextView tvShopName = baseViewHolder.getView(R.id.tv_shop_name);
        TextView tvShopAddress = baseViewHolder.getView(R.id.tv_shop_address);
        TextView tvShopTel = baseViewHolder.getView(R.id.tv_shop_tel);
        TextView tvShopDistance = baseViewHolder.getView(R.id.tv_shop_distance);
        StringUtils.setText(tvShopName, item.getStoreName());
        StringUtils.setText(tvShopAddress, item.getAddress());
        StringUtils.setText(tvShopTel, item.getTelephone());
        // The badge shows only when getIsRecomm parses to 1; any other value hides it.
        baseViewHolder.getView(R.id.tv_jian).setVisibility(NumberUtils.toInt(item.getIsRecomm()) == 1 ? View.VISIBLE : View.GONE);
        // Position 0 gets red lines and the positioning2 and dianhua1 icons; every other row gets
        // the border colour and the other icon of each pair.
        baseViewHolder.getView(R.id.line_top).setBackgroundColor(baseViewHolder.getAdapterPosition() == 0 ? Color.parseColor("#F86A5C") : mContext.getResources().getColor(R.color.inner_border_color));
        baseViewHolder.getView(R.id.line_bottom).setBackgroundColor(baseViewHolder.getAdapterPosition() == 0 ? Color.parseColor("#F86A5C") : mContext.getResources().getColor(R.color.inner_border_color));
        tvShopDistance.setCompoundDrawablesWithIntrinsicBounds(0,baseViewHolder.getAdapterPosition() == 0 ? R.drawable.img_positioning2 : R.drawable.img_positioning1,0,0);
        tvShopTel.setCompoundDrawablesWithIntrinsicBounds(baseViewHolder.getAdapterPosition() == 0 ? R.drawable.ic_dianhua1: R.drawable.ic_dianhua2,0,0,0);
        tvShopDistance.setText(item.getDistance());
        // Registers the phone view for BaseQuickAdapter's item child click callback; the number is
        // not dialled here.
        baseViewHolder.addOnClickListener(R.id.tv_shop_tel);
    }
}
