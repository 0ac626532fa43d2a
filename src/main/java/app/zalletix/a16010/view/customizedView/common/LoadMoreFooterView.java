package app.zalletix.a16010.view.customizedView.common;

import app.zalletix.a16010.R;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The lists' load-more row: "正在加载..." while more may come, "没有更多了" at the end.
 */
public class LoadMoreFooterView extends LoadMoreView {
    /**
     * The loading and end view ids returned below must both be views in this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.view_load_more_footer;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_tv;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_end_tv;
    }
}
