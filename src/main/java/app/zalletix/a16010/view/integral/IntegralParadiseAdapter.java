/*
 * Binds exchangeable goods to cards whose layout the caller passes in: title, points with the
 * points suffix, and picture.
 */
package app.zalletix.a16010.view.integral;

import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.integral.IntegralExchangeBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * The goods to exchange for points, a card each: picture, title, points.
 */
public class IntegralParadiseAdapter extends BaseQuickAdapter<IntegralExchangeBean, BaseViewHolder> {
    public IntegralParadiseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, IntegralExchangeBean item) {
        // The passed layout must contain the title, points and picture views used here; the
        // picture shows the goods default drawable when needed.
        helper.setText(R.id.item_integral_exchange_title_tv, item.getTitle())
                .setText(R.id.item_integral_exchange_point_tv, item.getPoint() + "积分");
        ImageView picture = helper.getView(R.id.item_integral_exchange_iv);
        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_goods_default, picture);
    }
}
