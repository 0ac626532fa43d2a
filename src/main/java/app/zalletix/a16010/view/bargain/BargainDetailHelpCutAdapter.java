/*
 * Binds each helper record of a bargain detail to a list row. The row shows the avatar, loaded
 * through the shared image loader with a default customer picture, then the name, the message and
 * the amount cut as "砍掉N元", plus an optional label.
 */
package app.zalletix.a16010.view.bargain;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.bargain.BargainDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.text.StringUtils;

public class BargainDetailHelpCutAdapter extends BaseQuickAdapter<BargainDetailBean.customerListBean, BaseViewHolder> {
    public BargainDetailHelpCutAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BargainDetailBean.customerListBean item) {
        ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.img_default_customer, (ImageView) helper.getView(R.id.customer_head_iv));
        helper.setText(R.id.customer_name_tv, item.getCustomerName());
        helper.setText(R.id.customer_content_tv, item.getContent());
        helper.setText(R.id.bargain_amount_tv, "砍掉" + item.getBargainAmount() + "元");

        // The label view is shown only when the item has a non-empty label. Rows are recycled, so
        // the else branch must hide it again when a row that had a label is reused for one
        // without.
        if (!StringUtils.isEmpty(item.getBargainLabel())) {
            helper.setGone(R.id.gei_li_tv, true);
            helper.setText(R.id.gei_li_tv, item.getBargainLabel());
        } else {
            helper.setGone(R.id.gei_li_tv, false);
        }
    }
}
