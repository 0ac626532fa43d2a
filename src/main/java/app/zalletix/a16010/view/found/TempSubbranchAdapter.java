package app.zalletix.a16010.view.found;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Store rows: name and address (the found part completes them).
 */
public class TempSubbranchAdapter extends BaseQuickAdapter<SubbranchInfoBean, BaseViewHolder> {
    public TempSubbranchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubbranchInfoBean item) {
        helper.setText(R.id.subbranch_name_tv, item.getStoreName()).setText(R.id.subbranch_address_tv, item.getAddress());
    }
}
