/*
 * Fills a titled row with one line per promotion tag, giving the tag name and content separated by
 * two spaces. setStockType stores a stock type that setPromotionInfoData checks later. Any value
 * other than "0" leaves the row hidden, so the type must be set before the data.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.model.javabean.productDetail.PromotionTagListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's promotions, a line each. They apply to the store's own stock (stock type 0) only.
 */
public class ProDetailPromotionInfoUI extends LinearLayout {
    private final TextView mContentView;
    /**
     * Defaults to "0", so promotions show unless another type is set. A null type also fails the
     * equals check and hides the row.
     */
    private String mStockType = "0";

    public ProDetailPromotionInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_pro_detail_row, this);
        ((TextView) findViewById(R.id.tv_row_title)).setText("促销");
        mContentView = (TextView) findViewById(R.id.tv_row_content);
        setVisibility(GONE);
    }

    public void setStockType(String stockType) {
        mStockType = stockType;
    }

    public void setPromotionInfoData(ProDetailBean bean, PromotionTagListBean tags) {
        List<String> lines = new ArrayList<>();
        if ("0".equals(mStockType) && tags != null && tags.getPromotionTagList() != null) {
            for (PromotionTagListBean.PromotionTag tag : tags.getPromotionTagList()) {
                lines.add(tag.getTagName() + "  " + tag.getTagContent());
            }
        }
        // Lines are joined with a newline, so tags N1/C1 and N2/C2 give the two lines "N1  C1" and
        // "N2  C2".
        show(lines, "\n");
    }

    /**
     * Shows the texts joined by the separator, or hides the row when there are none.
     */
    private void show(List<String> texts, String separator) {
        setVisibility(texts.isEmpty() ? GONE : VISIBLE);
        mContentView.setText(TextUtils.join(separator, texts));
    }
}
