/*
 * Renders each store as name, address and an optional formatted distance in the
 * item_voucher_apply_store layout. The distance flag is read each time a row is bound, so it must
 * be set before setNewData for the new rows to follow it.
 */
package app.zalletix.a16010.view.found;

import android.support.annotation.Nullable;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.text.DistanceFormatter;

import java.util.List;

public class IntegralApplyStoreAdapter extends BaseQuickAdapter<SubbranchInfoBean, BaseViewHolder> {
    //是否显示距离
    private boolean mShowDistance = false;

    public IntegralApplyStoreAdapter() {
        super(R.layout.item_voucher_apply_store);
    }

    public void setShowDistance(boolean showDistance) {
        mShowDistance = showDistance;
    }

    @Override
    public void setNewData(@Nullable List<SubbranchInfoBean> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubbranchInfoBean item) {
        // When distances are hidden, the distance text is set to an empty string, so a reused row
        // never keeps an old value.
        helper.setText(R.id.tv_distance, mShowDistance ? DistanceFormatter.format(item.getDistance()) : "")
                .setText(R.id.tv_storeName, item.getStoreName())
                .setText(R.id.tv_address, item.getAddress());
    }
}
