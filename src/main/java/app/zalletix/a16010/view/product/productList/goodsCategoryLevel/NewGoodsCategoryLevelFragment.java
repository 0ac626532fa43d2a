/*
 * Shows one category's goods as a paged list under a row of tabs built from the presenter's
 * titles. A tab tap either opens the brand drawer or changes mSortType and mPriceAscending. That
 * tap, or a brand pick, then calls autoRefresh, whose listener runs load(true), while scrolling to
 * the end runs load(false). load turns the sort state, the brand and the three level ids from the
 * arguments into one presenter request. getTabDataSuccess or getTabDataFail then end the spinners
 * and fill the adapter.
 */
package app.zalletix.a16010.view.product.productList.goodsCategoryLevel;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a16010.utils.EmptyViewBuilder;
import app.zalletix.a16010.view.product.productArea.speediness.ListSortTypeAnn;
import app.zalletix.a16010.view.product.productList.GoodsListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A category's goods, a page at a time: the tabs 默认/销量/收藏/价格 sort them (价格 again turns the
 * order), 品牌 opens the drawer of the category's brands, whose choice filters the list.
 */
public class NewGoodsCategoryLevelFragment extends LdyBaseMvpFragment<NewGoodsCategoryLevelFragmentContract.View, GoodsCategoryLevelFragmentPresenter>
        implements NewGoodsCategoryLevelFragmentContract.View {
    /**
     * Tab position that opens the brand drawer instead of sorting; clickTab returns before
     * touching mSortType, so tapping it keeps the current sort.
     */
    private static final int TAB_BRAND = 4;
    private SmartRefreshLayout mRefreshLayout;
    private DrawerLayout mDrawer;
    private GoodsListAdapter mAdapter;
    private BaseQuickAdapter<GoodsAllBrandBean, BaseViewHolder> mBrandAdapter;
    private final List<TextView> mTabs = new ArrayList<>();
    /**
     * Doubles as the index of the highlighted tab, so the presenter's tab titles must sit at the
     * positions equal to the ListSortTypeAnn values.
     */
    private int mSortType = ListSortTypeAnn.DEFAULT;
    /**
     * Read only while the price sort is active; every switch to another sort, or to price from
     * another sort, sets it back to true.
     */
    private boolean mPriceAscending = true;
    /**
     * 0 until a brand is picked in the drawer, and from then on sent with every page request.
     */
    private int mBrandId;

    /**
     * Keeps the three ids as one array in the arguments, in first, second, third order, which
     * levelIds() reads back by index.
     */
    static NewGoodsCategoryLevelFragment newInstance(String firstLevelId, String secondLevelId, String threeLevelId) {
        Bundle args = new Bundle();
        args.putStringArray("levelIds", new String[]{firstLevelId, secondLevelId, threeLevelId});
        NewGoodsCategoryLevelFragment fragment = new NewGoodsCategoryLevelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private String[] levelIds() {
        return getArguments().getStringArray("levelIds");
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_new_goods_category_level;
    }

    @NonNull
    @Override
    public GoodsCategoryLevelFragmentPresenter createPresenter() {
        return new GoodsCategoryLevelFragmentPresenter(mContext);
    }

    @Override
    protected void onViewCreatedMvp() {
        View root = getView();
        mDrawer = (DrawerLayout) root.findViewById(R.id.category_level_drawer);
        LinearLayout tabs = (LinearLayout) root.findViewById(R.id.category_level_tabs_ll);
        List<String> titles = getPresenter().getTabTitles();
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            TextView tab = new TextView(mContext);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickTab(index);
                }
            });
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mTabs.add(tab);
        }
        showTabs();

        RecyclerView list = (RecyclerView) root.findViewById(R.id.category_level_rv);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new GoodsListAdapter();
        mAdapter.setEmptyView(new EmptyViewBuilder(mContext).setImage(R.drawable.empty_image_product_list)
                .setTitle(getString(R.string.no_related_goods_tips)).build());
        // Keeps the empty picture hidden until the first reply so it does not flash before
        // loading; getTabDataSuccess turns it on.
        mAdapter.isUseEmpty(false);
        list.setAdapter(mAdapter);
        mRefreshLayout = (SmartRefreshLayout) root.findViewById(R.id.category_level_srl);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                load(true);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                load(false);
            }
        });

        RecyclerView brands = (RecyclerView) root.findViewById(R.id.category_level_brand_rv);
        brands.setLayoutManager(new LinearLayoutManager(mContext));
        mBrandAdapter = new BaseQuickAdapter<GoodsAllBrandBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsAllBrandBean item) {
                helper.setText(android.R.id.text1, item.getBrandName());
            }
        };
        mBrandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The brand id arrives as text and is turned into an int; autoRefresh then reloads
                // from the first page with this brand.
                mBrandId = NumberUtils.toInt(mBrandAdapter.getItem(position).getBrandId());
                mDrawer.closeDrawer(GravityCompat.END);
                mRefreshLayout.autoRefresh();
            }
        });
        brands.setAdapter(mBrandAdapter);
        // The brand list is filtered by the first and second level ids only.
        getPresenter().loadBrandFilter(levelIds()[0], levelIds()[1]);
    }

    @Override
    protected void lazyLoadData() {
        // Goes through the refresh listener, so the first page loads by load(true).
        mRefreshLayout.autoRefresh();
    }

    private void clickTab(int index) {
        if (index == TAB_BRAND) {
            mDrawer.openDrawer(GravityCompat.END);
            return;
        }
        // Reads the old mSortType, so it must run before the assignment below. Tapping price while
        // price is already active flips the order, and any other tap gives ascending. From price
        // ascending, a tap on price gives false (descending), and a second tap gives true.
        mPriceAscending = index != ListSortTypeAnn.PRICE || mSortType != ListSortTypeAnn.PRICE || !mPriceAscending;
        mSortType = index;
        showTabs();
        mRefreshLayout.autoRefresh();
    }

    private void showTabs() {
        List<String> titles = getPresenter().getTabTitles();
        for (int i = 0; i < mTabs.size(); i++) {
            String arrow = i == ListSortTypeAnn.PRICE && mSortType == i ? (mPriceAscending ? " ↑" : " ↓") : "";
            mTabs.get(i).setText(titles.get(i) + arrow);
            mTabs.get(i).setTextColor(ContextCompat.getColor(mContext, i == mSortType ? R.color.main_color : R.color.dark_text_color));
        }
    }

    private void load(boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts paging and lifts the no-more flag set by an earlier last page;
            // load more moves to the next page before the request.
            getPresenter().resetPageIndex();
            mRefreshLayout.setLoadmoreFinished(false);
        } else {
            getPresenter().increasePageIndex();
        }
        // The price sort adds its direction to the number, giving the sort type followed by ,asc
        // or ,desc; any other sort is sent as the bare number.
        String sort = mSortType == ListSortTypeAnn.PRICE ? mSortType + (mPriceAscending ? ",asc" : ",desc") : String.valueOf(mSortType);
        // The cast hands the array over as the varargs themselves, so its three ids fill the three
        // %s slots in order; a null id is written as the text null.
        String conditions = String.format("{\"CategoryInfo\":[{\"FirstCategoryId\":\"%s\",\"SecondCategoryId\":\"%s\",\"ThirdCategoryId\":\"%s\"}]}",
                (Object[]) levelIds());
        getPresenter().loadTabData(isRefresh, mBrandId, 0, sort, conditions, getPresenter().getPageSize());
    }

    @Override
    public void getDrawerBrandDataSuccess(List<GoodsAllBrandBean> brands) {
        mBrandAdapter.setNewData(brands);
    }

    @Override
    public void getTabDataSuccess(boolean isRefresh, List<GoodsBean> goods) {
        // One callback serves both pull and load more, so both spinners are stopped.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        mAdapter.isUseEmpty(true);
        if (isRefresh) {
            mAdapter.setNewData(goods);
        } else {
            mAdapter.addData(goods);
        }
        // Load more stops once the list holds the presenter's total. With a total of 25 and pages
        // of 10, the third page brings the list to 25 and ends it.
        mRefreshLayout.setLoadmoreFinished(mAdapter.getData().size() >= getPresenter().getTotal());
    }

    @Override
    public void getTabDataFail() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }
}
