/*
 * Lays out three text views in a horizontal row on a white strip with 12dp padding: the member
 * price, the list price struck through, and the sold count. The constructor builds them once
 * through add, and setUIData only rewrites their text, so it can be called again whenever a new
 * bean arrives.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;

import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;

/**
 * The gift pack's price: its price, the original price struck through, and how many were sold.
 */
public class GiftProDetailPriceView extends LinearLayout {
    private final TextView mPriceView;
    private final TextView mOriginalPriceView;
    private final TextView mSaleNumView;

    public GiftProDetailPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.white);
        int padding = DisplayUtils.dpToPx(getContext(), 12);
        setPadding(padding, padding, padding, padding);
        mPriceView = add(R.color.main_color, 22);
        mOriginalPriceView = add(R.color.light_text_color, 13);
        // setFlags replaces every paint flag, so anti-aliasing is set again next to the
        // strike-through.
        mOriginalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mSaleNumView = add(R.color.light_text_color, 13);
    }

    /**
     * Creates one text view with the given colour and size in sp, gives it 12dp of right padding
     * to space it from the next one, and appends it to the row. The call order in the constructor
     * sets the left-to-right order.
     */
    private TextView add(int colorRes, int sp) {
        TextView view = new TextView(getContext());
        view.setTextColor(getResources().getColor(colorRes));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(0, 0, DisplayUtils.dpToPx(getContext(), 12), 0);
        addView(view);
        return view;
    }

    public void setUIData(ProDetailBean bean) {
        mPriceView.setText("¥" + bean.getMemberPrice());
        // The list price shows only when it is present and differs from the member price, and the
        // two are compared as strings. So "99.00" against "99" counts as different, and both
        // prices appear.
        boolean discounted = !StringUtils.isEmpty(bean.getPrice()) && !bean.getPrice().equals(bean.getMemberPrice());
        // When there is no discount, the text is set to empty rather than hiding the view, so its
        // 12dp right padding still takes space in the row.
        mOriginalPriceView.setText(discounted ? "¥" + bean.getPrice() : "");
        mSaleNumView.setText(String.format("已售: %s 件", bean.getSaleNum()));
    }
}
