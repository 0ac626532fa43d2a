/*
 * Binds each SubbranchInfoBean to a row through the adapter's view holder. The distance column
 * depends on a flag the owner sets, which applies to rows bound after the change.
 */
package app.zalletix.a16010.view.found;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.text.DistanceFormatter;

/**
 * Store rows: name, address, and the distance from the customer when the customer is located.
 */
public class TempSubbranchAdapter extends BaseQuickAdapter<SubbranchInfoBean, BaseViewHolder> {
    /**
     * False until setHasLocation is called; when true, distances are shown as DistanceFormatter
     * formats them.
     */
    private boolean mHasLocation;

    public TempSubbranchAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setHasLocation(boolean hasLocation) {
        mHasLocation = hasLocation;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubbranchInfoBean item) {
        // Without a location the distance text is set to empty, so a recycled row does not keep an
        // older distance.
        helper.setText(R.id.subbranch_name_tv, item.getStoreName()).setText(R.id.subbranch_address_tv, item.getAddress())
                .setText(R.id.subbranch_distance_tv, mHasLocation ? DistanceFormatter.format(item.getDistance()) : "");
    }
}
