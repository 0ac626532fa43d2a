/*
 * Lists recommended products from the shared list layout. setData clears old items, shows the
 * block only for a non-empty list, titles it, and adds one line per product with its title and
 * member price. A tap on a line passes the context and that product's local item id to
 * BadgeUtils.openProDetail.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailRecommendBean;

import java.util.List;

/**
 * Recommended products; a tap opens the product.
 */
public class ProDetailRecommendUI extends LinearLayout {
    private final TextView mTitleView;
    private final LinearLayout mItemsView;

    public ProDetailRecommendUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_pro_detail_list, this);
        mTitleView = (TextView) findViewById(R.id.tv_list_title);
        mItemsView = (LinearLayout) findViewById(R.id.ll_list_items);
        setVisibility(GONE);
    }

    public void setData(List<ProDetailRecommendBean> recommends) {
        mItemsView.removeAllViews();
        setVisibility(recommends == null || recommends.isEmpty() ? GONE : VISIBLE);
        if (recommends == null) {
            return;
        }
        mTitleView.setText("为你推荐");
        // recommend is final so that each anonymous click listener captures its own product. The
        // listener is set on the TextView that addItem returns.
        for (final ProDetailRecommendBean recommend : recommends) {
            addItem(recommend.getTitle() + "  ¥" + recommend.getMemberPrice()).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BadgeUtils.openProDetail(getContext(), recommend.getLocalItemId());
                }
            });
        }
    }

    /**
     * Appends a plain TextView with a 12-pixel top padding to the items container.
     */
    private TextView addItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setPadding(0, 12, 0, 0);
        mItemsView.addView(item);
        return item;
    }
}
