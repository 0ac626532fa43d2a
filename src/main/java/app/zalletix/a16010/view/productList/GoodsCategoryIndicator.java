/*
 * Keeps one of three rows marked and reports the marked row's label text to a listener. The
 * constructor pairs each tappable row with a label and a bar by array index, wires every row's
 * click to select with that index, and selects the first row at once. That first select runs while
 * mListener is still null, so it reports to nobody; a listener set afterwards hears only later
 * taps.
 */
package app.zalletix.a16010.view.productList;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

/**
 * The goods tab's row of kinds (分类, 品牌, 供应商): a tap marks its kind (coloured text and the bar
 * under it) and tells the listener the kind's name.
 */
public class GoodsCategoryIndicator {
    private final Activity mActivity;
    private final TextView[] mTexts;
    private final View[] mIndicators;
    private TopIndicatorListener mListener;

    public GoodsCategoryIndicator(Activity activity, TextView typeTv, View typeIndicator, TextView brandTv, View brandIndicator,
                                  View categoryRl, View brandRl, View supplierRl, TextView supplierTv, View supplierIndicator) {
        mActivity = activity;
        // The two arrays and the rows share indices: 0 is the type row, 1 brand, 2 supplier.
        mTexts = new TextView[]{typeTv, brandTv, supplierTv};
        mIndicators = new View[]{typeIndicator, brandIndicator, supplierIndicator};
        View[] rows = {categoryRl, brandRl, supplierRl};
        for (int i = 0; i < rows.length; i++) {
            final int index = i;
            rows[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        select(0);
    }

    public void setTopIndicatorListener(TopIndicatorListener listener) {
        mListener = listener;
    }

    private void select(int index) {
        for (int i = 0; i < mTexts.length; i++) {
            mTexts[i].setTextColor(ContextCompat.getColor(mActivity, i == index ? R.color.main_color : R.color.dark_text_color));
            // Unmarked bars are made INVISIBLE, not GONE, so they keep their space and the row
            // does not shift.
            mIndicators[i].setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
        if (mListener != null) {
            mListener.typeTopListener(mTexts[index].getText().toString());
        }
    }

    public interface TopIndicatorListener {
        void typeTopListener(String typeName);
    }
}
