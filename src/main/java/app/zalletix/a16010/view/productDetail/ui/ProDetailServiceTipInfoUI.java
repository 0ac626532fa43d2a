/*
 * Fills a titled row with the service titles joined by " · ", hiding it when there are none. A tap
 * on the whole row then opens a CommodityDescriptionDialog built from the view's context cast to
 * Activity. The dialog is given the full tips list.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ItemServiceTipsBean;
import app.zalletix.a16010.model.javabean.productDetail.ProDetailBean;
import app.zalletix.a16010.view.productDetail.CommodityDescriptionDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The product's service promises, by title; a tap lists them with their explanations.
 */
public class ProDetailServiceTipInfoUI extends LinearLayout {
    private final TextView mContentView;

    public ProDetailServiceTipInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_pro_detail_row, this);
        ((TextView) findViewById(R.id.tv_row_title)).setText("服务");
        mContentView = (TextView) findViewById(R.id.tv_row_content);
        setVisibility(GONE);
    }

    public void setServiceTipInfoData(ProDetailBean bean, final List<ItemServiceTipsBean> tips) {
        List<String> titles = new ArrayList<>();
        if (tips != null) {
            for (ItemServiceTipsBean tip : tips) {
                // Only the title of each tip goes into the row; the explanations are left to the
                // dialog.
                titles.add(tip.getItemServiceTtile());
            }
        }
        show(titles, " · ");
        // Each call sets a new listener in place of the old one, holding the list passed in, which
        // is why tips is final. The listener is set even when the row is hidden.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommodityDescriptionDialog dialog = new CommodityDescriptionDialog((Activity) getContext());
                dialog.setTipsData(tips);
                dialog.show();
            }
        });
    }

    /**
     * Shows the texts joined by the separator, or hides the row when there are none.
     */
    private void show(List<String> texts, String separator) {
        setVisibility(texts.isEmpty() ? GONE : VISIBLE);
        mContentView.setText(TextUtils.join(separator, texts));
    }
}
