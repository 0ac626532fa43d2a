/*
 * Renders a review block from the shared list layout. setEvaluateData shows the block, clears
 * earlier items and writes a title with the total count, adding the good rate only when the total
 * is above zero. It then adds one text line for each of at most the first two reviews, or a single
 * placeholder line when there are none.
 */
package app.zalletix.a16010.view.productDetail.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.productDetail.ProEvaluationInfoBean;

import java.util.List;

/**
 * The product's reviews: the count, the share of good ones and the latest two.
 */
public class ProDetailEvaluateInfoUI extends LinearLayout {
    private final TextView mTitleView;
    private final LinearLayout mItemsView;

    public ProDetailEvaluateInfoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_pro_detail_list, this);
        mTitleView = (TextView) findViewById(R.id.tv_list_title);
        mItemsView = (LinearLayout) findViewById(R.id.ll_list_items);
        setVisibility(GONE);
    }

    public void setEvaluateData(ProEvaluationInfoBean bean, String proId) {
        setVisibility(VISIBLE);
        mItemsView.removeAllViews();
        mTitleView.setText("商品评价(" + bean.getTotal() + ")" + (bean.getTotal() > 0 ? "  好评率" + bean.getGoodRate() : ""));
        List<ProEvaluationInfoBean.Evaluation> evaluations = bean.getEvaluationList();
        if (evaluations == null || evaluations.isEmpty()) {
            addItem("暂无评价");
            return;
        }
        // subList with Math.min keeps at most the first two: a list of one gives one line, a list
        // of five gives two.
        for (ProEvaluationInfoBean.Evaluation evaluation : evaluations.subList(0, Math.min(2, evaluations.size()))) {
            addItem(evaluation.getNick() + "：" + evaluation.getContent());
        }
    }

    /**
     * Each item is a plain TextView with a 12-pixel top padding, appended to the items container
     * and returned to the caller.
     */
    private TextView addItem(String text) {
        TextView item = new TextView(getContext());
        item.setText(text);
        item.setPadding(0, 12, 0, 0);
        mItemsView.addView(item);
        return item;
    }
}
