/*
 * Renders each NextPrivilegeBean as one row. The icon loads from a URL resized for ICON_SIZE with
 * img_default_guider as the default image, the name goes to the title and improveValue goes to the
 * intro text.
 */
package app.zalletix.a16010.view.distribution.shopkeeperhome;

import android.widget.ImageView;

import app.zalletix.a16010.R;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;

public class KeeperCmpItemAdapter extends BaseQuickAdapter<NextPrivilegeBean, BaseViewHolder> {
    /**
     * 45dp in pixels, computed once when the class loads; e.g. 135 at density 3.0.
     */
    private static final int ICON_SIZE = SizeUtils.dp2px(45);

    /**
     * Package-private, so it is created from within shopkeeperhome, with the row layout passed in.
     */
    KeeperCmpItemAdapter(int dataLayoutId) {
        super(dataLayoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NextPrivilegeBean item) {
        ImageView iconIv = helper.getView(R.id.item_cmp_iv);
        String iconUrl = ImageUrlUtils.getResizedUrl(mContext, item.getPicUrl(), ICON_SIZE);
        ImageLoader.getInstance().displayImage(iconUrl, R.drawable.img_default_guider, iconIv);
        helper.setText(R.id.item_cmp_title_tv, item.getName())
                .setText(R.id.item_cmp_intro_tv, item.getImproveValue());
    }
}
