/*
 * Renders each PrivilegeBean as one row. The name and summary fill the two text views, and the
 * icon loads from a URL resized for ICON_SIZE, with img_default_guider as the default image.
 */
package app.zalletix.a16010.view.distribution.myprivilege;

import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.view.distribution.shopkeeperhome.ShopkeeperHomeBean;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.image.ImageUrlUtils;

public class PrivilegeIntroItemAdapter extends BaseQuickAdapter<ShopkeeperHomeBean.PrivilegeBean, BaseViewHolder> {
    /**
     * 38dp converted to pixels once, when the class loads; e.g. at density 3.0 this is 114.
     */
    private static final int ICON_SIZE = SizeUtils.dp2px(38);

    PrivilegeIntroItemAdapter(int dataLayoutId) {
        super(dataLayoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopkeeperHomeBean.PrivilegeBean item) {
        helper.setText(R.id.item_my_privilege_intro_title_tv, item.getName())
                .setText(R.id.item_my_privilege_intro_intro_tv, item.getSummary());
        ImageView icon = helper.getView(R.id.item_my_privilege_intro_icon_iv);
        // Requests an image sized to ICON_SIZE pixels instead of loading picUrl as it is.
        String picUrl = ImageUrlUtils.getResizedUrl(mContext, item.getPicUrl(), ICON_SIZE);
        ImageLoader.getInstance().displayImage(picUrl, R.drawable.img_default_guider, icon);
    }
}
