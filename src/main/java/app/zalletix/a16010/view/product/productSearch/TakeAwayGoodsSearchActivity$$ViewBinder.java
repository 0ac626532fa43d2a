/*
 * Connects TakeAwayGoodsSearchActivity to its layout for ButterKnife. bind looks up each required
 * view by id, casts it to the field's type and stores it on the activity. It then attaches click
 * handling to the back button and the shop category icon. unbind is reached through
 * ButterKnife.unbind in the activity's onDestroy and sets the same ten view fields back to null.
 * The quoted field and method names only label the error raised when a required view is missing
 * from the layout.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.view.View;

import app.zalletix.a16010.R;

public class TakeAwayGoodsSearchActivity$$ViewBinder<T extends app.zalletix.a16010.view.product.productSearch.TakeAwayGoodsSearchActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused as scratch for every lookup below.
        View view;
        view = finder.findRequiredView(source, R.id.title_search_cet, "field 'mTitleSearchCet'");
        target.mTitleSearchCet = finder.castView(view, R.id.title_search_cet, "field 'mTitleSearchCet'");
        view = finder.findRequiredView(source, R.id.tv_cart_proCount, "field 'mTvCartProCount'");
        target.mTvCartProCount = finder.castView(view, R.id.tv_cart_proCount, "field 'mTvCartProCount'");
        view = finder.findRequiredView(source, R.id.title_ll, "field 'mTitleLl'");
        target.mTitleLl = finder.castView(view, R.id.title_ll, "field 'mTitleLl'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.hot_tv, "field 'mHotTv'");
        target.mHotTv = finder.castView(view, R.id.hot_tv, "field 'mHotTv'");
        view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
        // mLine is declared as a plain View, so it is stored without a cast.
        target.mLine = view;
        view = finder.findRequiredView(source, R.id.search_tfl, "field 'mSearchTfl'");
        target.mSearchTfl = finder.castView(view, R.id.search_tfl, "field 'mSearchTfl'");
        view = finder.findRequiredView(source, R.id.history_rv, "field 'mHistoryRv'");
        target.mHistoryRv = finder.castView(view, R.id.history_rv, "field 'mHistoryRv'");
        view = finder.findRequiredView(source, R.id.search_nsv, "field 'mSearchNsv'");
        target.mSearchNsv = finder.castView(view, R.id.search_nsv, "field 'mSearchNsv'");
        // Both click targets forward to target.click, which switches on the view id. The
        // debouncing listener drops clicks that come in quick succession.
        view = finder.findRequiredView(source, R.id.ibt_back, "method 'click'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.click(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.iv_shop_category, "method 'click'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            android.view.View p0
                    ) {
                        target.click(p0);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mTitleSearchCet = null;
        target.mTvCartProCount = null;
        target.mTitleLl = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mHotTv = null;
        target.mLine = null;
        target.mSearchTfl = null;
        target.mHistoryRv = null;
        target.mSearchNsv = null;
    }
}
