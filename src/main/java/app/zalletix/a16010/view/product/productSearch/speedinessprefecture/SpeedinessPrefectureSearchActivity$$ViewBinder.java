/*
 * Binds the search screen's views into its fields and routes clicks to its click handler, using
 * ButterKnife's finder so that one routine serves whatever source object the binder is given. bind
 * runs once per screen: each view is looked up by id and cast to its field type, and the sort
 * tabs, back button and cart area also get click listeners. unbind only clears the fields it set.
 * The binder and the annotated fields in the screen class must list the same ids and types, or
 * binding fails.
 */
package app.zalletix.a16010.view.product.productSearch.speedinessprefecture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.customView.ClearEditText;

/**
 * The type bound T lets one binder serve the screen class and any subclass, with fields reached
 * directly, so they must not be private.
 */
public class SpeedinessPrefectureSearchActivity$$ViewBinder<T extends SpeedinessPrefectureSearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception carrying the quoted description when the id is
        // absent from the layout; castView does the same if the view is not of the field's type.
        view = (View) finder.findRequiredView(source, R.id.speediness_search_top_search_ll, "field 'mLlTopSearch'");
        target.mLlTopSearch = (LinearLayout) finder.castView(view, R.id.speediness_search_top_search_ll, "field 'mLlTopSearch'");
        view = (View) finder.findRequiredView(source, R.id.speediness_search_search_cet, "field 'mClearEditText'");
        target.mClearEditText = (ClearEditText) finder.castView(view, R.id.speediness_search_search_cet, "field 'mClearEditText'");
        view = (View) finder.findRequiredView(source, R.id.speediness_prefecture_search_tab_ll, "field 'mLlSearchTab'");
        target.mLlSearchTab = (LinearLayout) finder.castView(view, R.id.speediness_prefecture_search_tab_ll, "field 'mLlSearchTab'");
        // This view is both stored in a field and wired to clickBiz, so its description names both
        // and shows up in either failure message.
        view = (View) finder.findRequiredView(source, R.id.speediness_prefecture_search_default_sort_tv, "field 'mTvSortByDefault' and method 'clickBiz'");
        target.mTvSortByDefault = (TextView) finder.castView(view, R.id.speediness_prefecture_search_default_sort_tv, "field 'mTvSortByDefault'");
        // DebouncingOnClickListener drops further clicks until the next frame, so a fast double
        // tap on a sort tab reaches clickBiz once and does not start two reloads.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBiz(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.speediness_prefecture_search_sale_sort_tv, "field 'mTvSortBySale' and method 'clickBiz'");
        target.mTvSortBySale = (TextView) finder.castView(view, R.id.speediness_prefecture_search_sale_sort_tv, "field 'mTvSortBySale'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBiz(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.speediness_prefecture_search_price_sort_tv, "field 'mTvSortByPrice' and method 'clickBiz'");
        target.mTvSortByPrice = (TextView) finder.castView(view, R.id.speediness_prefecture_search_price_sort_tv, "field 'mTvSortByPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBiz(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.speediness_search_srl, "field 'mRefreshLayout'");
        target.mRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.speediness_search_srl, "field 'mRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.speediness_search_goods_rv, "field 'mRvGoods'");
        target.mRvGoods = (RecyclerView) finder.castView(view, R.id.speediness_search_goods_rv, "field 'mRvGoods'");
        view = (View) finder.findRequiredView(source, R.id.speediness_search_history_rv, "field 'mRvHistory'");
        target.mRvHistory = (RecyclerView) finder.castView(view, R.id.speediness_search_history_rv, "field 'mRvHistory'");
        view = (View) finder.findRequiredView(source, R.id.speediness_search_shopcart_num_tv, "field 'mTvShopcartNum'");
        target.mTvShopcartNum = (TextView) finder.castView(view, R.id.speediness_search_shopcart_num_tv, "field 'mTvShopcartNum'");
        // Back button and cart area only need a click route, so they are looked up but never
        // stored in a field.
        view = (View) finder.findRequiredView(source, R.id.speediness_search_ibtn_back, "method 'clickBiz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBiz(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.speediness_search_shopcart_rl, "method 'clickBiz'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBiz(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Sets each bound field to null after the screen is gone, so those views are no longer
        // reachable through it; the click listeners set in bind are not touched here.
        target.mLlTopSearch = null;
        target.mClearEditText = null;
        target.mLlSearchTab = null;
        target.mTvSortByDefault = null;
        target.mTvSortBySale = null;
        target.mTvSortByPrice = null;
        target.mRefreshLayout = null;
        target.mRvGoods = null;
        target.mRvHistory = null;
        target.mTvShopcartNum = null;
    }
}
