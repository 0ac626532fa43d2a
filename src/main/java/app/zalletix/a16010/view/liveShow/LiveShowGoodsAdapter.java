/*
 * Binds the goods list shown during a live show. Each row gets a one-based rank badge, a resized
 * picture, the title and the member price. The ordinary price is shown struck through only when
 * the member price is lower. The divider under the last row is hidden so the list ends without a
 * trailing line.
 */
package app.zalletix.a16010.view.liveShow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.ViewStyler;
import app.zalletix.a16010.model.javabean.liveShow.LiveShowGoodsBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.ViewHolderUtil;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.base.U1CityAdapter;

public class LiveShowGoodsAdapter extends U1CityAdapter<LiveShowGoodsBean> {
    public LiveShowGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_live_show_goods, null);
        }

        LiveShowGoodsBean liveShowGoodsBean = (LiveShowGoodsBean) getItem(position);

        TextView numTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_live_show_goods_num_tv);
        // Position is zero-based, so the first row shows 1.
        numTv.setText(String.valueOf(position + 1));
        // The badge background is redrawn on every bind with a 10 dp corner radius and a light
        // grey fill.
        ViewStyler.getInstance().setRoundBackground(numTv, DisplayUtils.dpToPx(getContext(), 10f), Color.parseColor("#dddddd"));
        ImageView iv = (ImageView) ViewHolderUtil.get(convertView, R.id.item_live_show_goods_iv);
        // Asks ImageUrlUtils for a variant sized by 200, with ic_goods_default passed as the
        // default image.
        ImageLoader.getInstance().displayImage(ImageUrlUtils.getResizedUrl(getContext(), liveShowGoodsBean.getPicUrl(), 200), R.drawable.ic_goods_default, iv);
        TextView titleTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_live_show_goods_title_tv);
        StringUtils.setText(titleTv, liveShowGoodsBean.getTitle());
        TextView memberPriceTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_live_show_goods_member_price_tv);
        memberPriceTv.setText(liveShowGoodsBean.getMemberPriceText());
        TextView priceTv = (TextView) ViewHolderUtil.get(convertView, R.id.item_live_show_goods_price_tv);
        // For example, member price 79 against price 99 shows 99 struck through, while equal or
        // higher member prices leave this view empty. setFlags replaces the paint flags and they
        // stay set on a reused view, but the empty text then draws nothing.
        if (liveShowGoodsBean.getMemberPrice() < liveShowGoodsBean.getPrice()) {
            priceTv.setText(liveShowGoodsBean.getPriceText());
            priceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        } else {
            priceTv.setText("");
        }

        View borderView = ViewHolderUtil.get(convertView, R.id.item_live_show_goods_border_view);
        // INVISIBLE rather than GONE keeps the last row the same height as the others.
        if (position == getCount() - 1) {
            borderView.setVisibility(View.INVISIBLE);
        } else {
            borderView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
