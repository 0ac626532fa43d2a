/*
 * Renders each UpgradeBean as one row. The row shows an icon loaded from a URL resized for
 * ICON_SIZE with img_default_guider as the default image, the condition label as the title, the
 * percent label as the progress text, and a progress bar set from the percent string.
 */
package app.zalletix.a16010.view.distribution.shopkeeperhome;

import android.widget.ImageView;
import android.widget.ProgressBar;

import app.zalletix.a16010.R;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.util.NumberUtils;

public class UpgradeItemAdapter extends BaseQuickAdapter<ShopkeeperHomeBean.UpgradeBean, BaseViewHolder> {
    /**
     * 38dp in pixels, computed once when the class loads; e.g. 114 at density 3.0.
     */
    private static final int ICON_SIZE = SizeUtils.dp2px(38);

    public UpgradeItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopkeeperHomeBean.UpgradeBean item) {
        ImageView icon = helper.getView(R.id.shopkeeper_home_promotion_condition_iv);
        String iconUrl = ImageUrlUtils.getResizedUrl(mContext, item.getPicUrl(), ICON_SIZE);
        ImageLoader.getInstance().displayImage(iconUrl, R.drawable.img_default_guider, icon);
        helper.setText(R.id.shopkeeper_home_promotion_title_tv, item.getUpgradeTypeLabel())
                .setText(R.id.shopkeeper_home_promotion_progress_tv, item.getPercentLabel());
        ProgressBar progressBar = helper.getView(R.id.shopkeeper_home_promotion_rate_of_invite_pb);
        // percent is text, so NumberUtils.toInt turns it into the progress value; e.g. "75" sets
        // progress 75.
        progressBar.setProgress(NumberUtils.toInt(item.getPercent()));
    }
}
