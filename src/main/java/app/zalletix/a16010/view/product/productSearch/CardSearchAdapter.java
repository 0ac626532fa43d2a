/*
 * Binds search result cards: each row loads the card picture, sets the title, shows or hides a
 * status badge and sets the member price. Padding alternates by even and odd adapter position, so
 * the wider edge switches sides from one card to the next. The status badge uses one of two
 * drawables or hides itself. The price text has its last two characters drawn smaller.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.storeService.SearchCardBean;
import app.zalletix.a16010.view.customView.CustomScaleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.SpanUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;

public class CardSearchAdapter extends BaseQuickAdapter<SearchCardBean.cardListBean, BaseViewHolder> {

    /**
     * Held for dp conversion and drawable lookup inside convert.
     */
    private Context mContext;

    public CardSearchAdapter(Context context) {
        super(R.layout.item_card_search);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchCardBean.cardListBean item) {
        CustomScaleImageView cardImage = helper.getView(R.id.iv_card);
        ImageView cardStatus = helper.getView(R.id.iv_sale_out);
        TextView tvCardprice = helper.getView(R.id.tv_card_price);
        LinearLayout mLlCard = helper.getView(R.id.ll_card);
        // Even positions get 14dp on the left and 7dp on the right, and odd positions the reverse.
        // Top is always 11dp and bottom 17dp, so position 3 gets 7, 11, 14 and 17 dp.
        mLlCard.setPadding(helper.getAdapterPosition() % 2 == 0 ?
                DisplayUtils.dpToPx(mContext, 14) :
                DisplayUtils.dpToPx(mContext, 7),
                DisplayUtils.dpToPx(mContext, 11),
                helper.getAdapterPosition() % 2 == 0 ?
                        DisplayUtils.dpToPx(mContext, 7) :
                        DisplayUtils.dpToPx(mContext, 14),
                DisplayUtils.dpToPx(mContext, 17));
        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_img_default, cardImage);
        helper.setText(R.id.tv_card_title, item.getTitle());
        // Status 1 shows ic_yixiajia and status 2 shows ic_sale_out, compared after
        // NumberUtils.toInt. Any other value hides the badge.
        if (!StringUtils.isEmpty(String.valueOf(item.getItemStatus()))) {
            if (NumberUtils.toInt(item.getItemStatus()) == 1) {
                cardStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_yixiajia));
                cardStatus.setVisibility(View.VISIBLE);
            } else if (2 == NumberUtils.toInt(item.getItemStatus())) {
                cardStatus.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_sale_out));
                cardStatus.setVisibility(View.VISIBLE);
            } else {
                cardStatus.setVisibility(View.GONE);
            }
        }

        if (!StringUtils.isEmpty(item.getMemberPrice())) {
            SpannableStringBuilder spb = new SpannableStringBuilder(item.getMemberPrice());
            // Shrinks the last two characters to 10dp. For a six-character price text, the span
            // runs from index 4 to 6.
            spb = SpanUtils.sizeSpan(spb, DisplayUtils.dpToPx(mContext, 10), item.getMemberPrice().length() - 2, item.getMemberPrice().length());
            tvCardprice.setText(spb);
        } else {
            tvCardprice.setText("");
        }
    }
}
