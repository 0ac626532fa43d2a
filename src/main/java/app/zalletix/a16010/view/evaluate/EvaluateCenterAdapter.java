/*
 * Binds OrderEvaluateBean rows of an evaluation list: goods image, title and SKU, then one of two
 * layouts chosen by the dataType fixed at construction. Type 0 shows the evaluate button. Any
 * other type shows the evaluated block and, when points were earned, a points line. Taps on the
 * goods area and on both buttons go to the adapter's item child click listener.
 */
package app.zalletix.a16010.view.evaluate;

import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.evaluate.OrderEvaluateBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.util.NumberUtils;

/**
 * 评价中心适配器
 */
public class EvaluateCenterAdapter extends BaseQuickAdapter<OrderEvaluateBean, BaseViewHolder> {

    /**
     * 0 marks items still to be evaluated; every other value is treated as already evaluated.
     */
    private int dataType;

    public EvaluateCenterAdapter(int layoutResId, int dataType) {
        super(layoutResId);
        this.dataType = dataType;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEvaluateBean item) {
        // A null item skips the content but still registers the click targets below.
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getPicPath(), R.drawable.list_loading_goods2, (ImageView) helper.getView(R.id.iv_goods));

            helper.setText(R.id.tv_msg, item.getTitle());

            helper.setText(R.id.tv_sku, item.getSku());

            if (dataType == 0) {
                helper.setGone(R.id.rl_aleadlyEvaluate, false);
                helper.setGone(R.id.btn_to_evaluate, true);
                helper.setGone(R.id.tv_mark, false);
            } else {
                helper.setGone(R.id.rl_aleadlyEvaluate, true);
                helper.setGone(R.id.btn_to_evaluate, false);
                // A point number of "5" shows the points text with 5; "0" hides the line.
                if (NumberUtils.toInt(item.getPointNum()) > 0) {
                    helper.setGone(R.id.tv_mark, true);
                    helper.setText(R.id.tv_mark, "已获得" + item.getPointNum() + "积分");
                } else {
                    helper.setGone(R.id.tv_mark, false);
                }
            }
        }
        helper.addOnClickListener(R.id.rl_goods);
        helper.addOnClickListener(R.id.btn_public_order);
        helper.addOnClickListener(R.id.btn_to_evaluate);
    }
}
