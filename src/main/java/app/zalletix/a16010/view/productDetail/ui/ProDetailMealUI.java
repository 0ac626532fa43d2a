/*
 * Lists package deals from the shared list layout, with one two-line item per package.
 * setTotalPackNum only writes the title with the given count, separately from setData. setData
 * clears old items and shows the block only for a non-empty package list.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailPackageInfoBean;

import java.util.List;

/**
 * The package deals that hold the product: each with its price and goods.
 */
public class ProDetailMealUI extends LinearLayout {
    private final TextView mTitleView;
    private final LinearLayout mItemsView;

    public ProDetailMealUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_pro_detail_list, this);
        mTitleView = (TextView) findViewById(R.id.tv_list_title);
        mItemsView = (LinearLayout) findViewById(R.id.ll_list_items);
        setVisibility(GONE);
    }

    public void setTotalPackNum(int packageNum) {
        mTitleView.setText("优惠套餐(" + packageNum + ")");
    }

    public void setData(ProDetailPackageInfoBean bean, int proId) {
        mItemsView.removeAllViews();
        // bean must not be null here. A null package list returns after hiding, and an empty one
        // hides with no items.
        List<ProDetailPackageInfoBean.PackageBean> packages = bean.getPackageList();
        setVisibility(packages == null || packages.isEmpty() ? GONE : VISIBLE);
        if (packages == null) {
            return;
        }
        for (ProDetailPackageInfoBean.PackageBean pack : packages) {
            // A package P priced 99 with goods A and B reads "P  ¥99", then a new line with "A +
            // B".
            addItem(pack.getTitle() + "  ¥" + pack.getPackagePrice() + "\n" + TextUtils.join(" + ", pack.getItemTitleList()));
        }
    }

    private TextView addItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setPadding(0, 12, 0, 0);
        mItemsView.addView(item);
        return item;
    }
}
