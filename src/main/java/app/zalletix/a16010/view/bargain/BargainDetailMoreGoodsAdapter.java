/*
 * Fills each card in a list of other bargain goods. A card shows a picture resized to 400 through
 * the image URL helper, the title, the bottom price as "砍价N元拿" and the regular price struck
 * through. A status overlay on top of the picture marks some items.
 */
package app.zalletix.a16010.view.bargain;

import android.graphics.Paint;
import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.bargain.BargainListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;

public class BargainDetailMoreGoodsAdapter extends BaseQuickAdapter<BargainListBean.BargainListBeanItem, BaseViewHolder> {

    public BargainDetailMoreGoodsAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BargainListBean.BargainListBeanItem item) {
        TextView priceTv = (TextView) helper.getView(R.id.more_goods_original_price);

        // Asks the URL helper for a resized variant of the picture, with 400 as the size, instead
        // of loading the full image.
        String picurl = ImageUrlUtils.getResizedUrl(App.getContext(), item.getPicUrl(), 400);
        ImageLoader.getInstance().displayImage(picurl, R.drawable.list_loading_goods2, (ImageView) helper.getView(R.id.more_goods_pic));
        helper.setText(R.id.more_goods_title, item.getTitle());
        helper.setText(R.id.more_goods_content, "砍价" + item.getStringBottomPrice() + "元拿");
        priceTv.setText("¥" + item.getStringPrice());
        // setFlags replaces every paint flag at once, so anti-aliasing is set again together with
        // the strike-through; dropping it would turn text smoothing off.
        priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Status 1 shows the ic_yixiajia drawable and status 2 the ic_sale_out drawable. Any other
        // value hides the overlay, which matters because a recycled row may still show one from an
        // earlier item.
        if (item.getStatus() == 1) {
            helper.setGone(R.id.iv_sale_out, true);
            helper.setImageDrawable(R.id.iv_sale_out, ContextCompat.getDrawable(mContext, R.drawable.ic_yixiajia));
        } else if (item.getStatus() == 2) {
            helper.setGone(R.id.iv_sale_out, true);
            helper.setImageDrawable(R.id.iv_sale_out, ContextCompat.getDrawable(mContext, R.drawable.ic_sale_out));
        } else {
            helper.setGone(R.id.iv_sale_out, false);
        }
    }
}
