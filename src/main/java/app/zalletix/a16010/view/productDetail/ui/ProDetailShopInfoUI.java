/*
 * Shows the business name and store name in one titled row, joined by " · ". Each name is added
 * only when it is non-empty, and the row hides when the bean is null or both names are empty.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The business that sells the product, and the store.
 */
public class ProDetailShopInfoUI extends LinearLayout {
    private final TextView mContentView;

    public ProDetailShopInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_pro_detail_row, this);
        ((TextView) findViewById(R.id.tv_row_title)).setText("店铺");
        mContentView = (TextView) findViewById(R.id.tv_row_content);
        setVisibility(GONE);
    }

    public void setShopInfoData(ProDetailBean bean) {
        List<String> names = new ArrayList<>();
        if (bean != null) {
            // The order is fixed: business first, store second. With business B and an empty store
            // the row shows just "B"; with both names it shows "B · S". A null name is skipped the
            // same way as an empty one.
            for (String name : new String[]{bean.getBusinessName(), bean.getStoreName()}) {
                if (!TextUtils.isEmpty(name)) {
                    names.add(name);
                }
            }
        }
        show(names, " · ");
    }

    /**
     * Shows the texts joined by the separator, or hides the row when there are none.
     */
    private void show(List<String> texts, String separator) {
        setVisibility(texts.isEmpty() ? GONE : VISIBLE);
        mContentView.setText(TextUtils.join(separator, texts));
    }
}
