/*
 * Lists saved search history, one row per SearchHistoryBean in the item_search_history layout.
 * Each row only puts the entry's search text into its text view through StringUtils.setText.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.cache.SearchHistoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.text.StringUtils;

public class ProSearchAdapter extends BaseQuickAdapter<SearchHistoryBean, BaseViewHolder> {

    public ProSearchAdapter() {
        super(R.layout.item_search_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistoryBean item) {
        TextView tvHistory = helper.getView(R.id.tv_history);
        StringUtils.setText(tvHistory, item.getSearchText());
    }
}
