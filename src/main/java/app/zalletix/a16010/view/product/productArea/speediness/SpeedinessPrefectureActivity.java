/*
 * Starts by registering for cart events, wiring the card list, category goods view, search and
 * cart, loading the cart count and asking for the position. The position leads to the delivering
 * store, and once one is found loadGoods pages the goods of mCategoryId for it. The first reply
 * carrying categories builds the tabs, and choosing a tab switches which list is visible and
 * reloads from its first page. mStoreId and mCityDelivery travel with every goods request, detail,
 * search and cart opening, while mLoading, mShown and mTotal govern paging of the category goods
 * list.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.productList.FirstCategoryBean;
import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.sdk.lbs.LdyLBSCallback;
import app.zalletix.a16010.utils.AddressRangeUtils;
import app.zalletix.a16010.view.product.productArea.ICategoryView;
import app.zalletix.a16010.view.product.productArea.speedinesss.SpeedinessGoodsView;
import app.zalletix.a16010.view.product.productMenu.takeAwayProduce.TakeAwayShopCartHelper;
import app.zalletix.a16010.view.product.productSearch.speedinessprefecture.SpeedinessPrefectureSearchActivity;
import app.zalletix.a16010.view.shopcart.event.CartCountEvent;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moncity.amapcenter.BaseMapLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The quick-delivery zone: the store that delivers to the customer's position, its goods by first
 * category (全部 as product cards, a category as the goods list with the SKU sheet and the flight to
 * the cart), the search of the zone and the quick-delivery cart with its count.
 */
public class SpeedinessPrefectureActivity extends LdyBaseMvpActivity<SpeedinessPrefectureContract.View, SpeedinessPrefecturePresenter>
        implements SpeedinessPrefectureContract.View, ICategoryView {
    /**
     * Taken from a fresh AllCategoryBean, the same kind of bean used as the first tab, so the tab
     * tag and this id compare equal.
     */
    private final String ALL = new AllCategoryBean().getFirstLevelId();
    /**
     * Null until a delivering store is found; the null test during the search also keeps the first
     * match.
     */
    private String mStoreId;
    private CityDeliveryBean mCityDelivery;
    /**
     * Starts on the all-goods id, so the first load fills the card list and the all tab is
     * selected as tabs are added.
     */
    private String mCategoryId = ALL;
    /**
     * Tabs are built once; later replies with categories do not add them again.
     */
    private boolean mTabsSet;
    /**
     * Set while a goods request is in flight, so scrolling to the bottom does not fire a second
     * one; success and failure both clear it.
     */
    private boolean mLoading;
    /**
     * Goods received for the current category since its last refresh; e.g. pages of 20 with a
     * total of 45 count 20, 40, 45, and then scrolling stops asking.
     */
    private int mShown;
    /**
     * The total reported by the last reply.
     */
    private int mTotal;
    private SpeedinessPrefectureItemAdapter mCardAdapter;
    private SpeedinessGoodsView mGoodsView;
    private TabLayout mTabs;

    @NonNull
    @Override
    public SpeedinessPrefecturePresenter createPresenter() {
        return new SpeedinessPrefecturePresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_speediness_prefecture;
    }

    @Override
    protected void onCreateMvp() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "速热精选");
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        RecyclerView cards = (RecyclerView) findViewById(R.id.speediness_cards_rv);
        cards.setLayoutManager(new LinearLayoutManager(this));
        mCardAdapter = new SpeedinessPrefectureItemAdapter(this, R.layout.item_speediness_prefecture_search);
        // Cart changes from card rows go through this helper with the current store id.
        final TakeAwayShopCartHelper cartHelper = new TakeAwayShopCartHelper(this, mCardAdapter);
        // The card adapter pages the all-goods list itself; each request appends the next page.
        mCardAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadGoods(false);
            }
        }, cards);
        mCardAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the product with the chosen store and delivery region.
                BadgeUtils.openGoodsDetail(SpeedinessPrefectureActivity.this, mCardAdapter.getItem(position).getLocalItemId(), mStoreId, "1", mCityDelivery);
            }
        });
        mCardAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The remove icon goes to removeFromCart; any other child click sent here goes to
                // addToCart.
                if (view.getId() == R.id.num_remove_iv) {
                    cartHelper.removeFromCart(view, position, mCardAdapter.getItem(position), mStoreId);
                } else {
                    cartHelper.addToCart(view, position, mCardAdapter.getItem(position), mStoreId);
                }
            }
        });
        cards.setAdapter(mCardAdapter);
        RecyclerView goods = (RecyclerView) findViewById(R.id.speediness_goods_rv);
        mGoodsView = new SpeedinessGoodsView(this, null, goods, "1", (ImageView) findViewById(R.id.speediness_cart_iv));
        goods.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only at the bottom of the list, with no request in flight
                // and fewer goods received than the total.
                if (!recyclerView.canScrollVertically(1) && !mLoading && mShown < mTotal) {
                    loadGoods(false);
                }
            }
        });
        mTabs = (TabLayout) findViewById(R.id.speediness_tab);
        findViewById(R.id.speediness_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Store id and region may still be null if the location reply has not found a
                // store.
                startActivity(new Intent(SpeedinessPrefectureActivity.this, SpeedinessPrefectureSearchActivity.class)
                        .putExtra(SpeedinessPrefectureSearchActivity.INTENT_KEY_PICK_STORE_ID, mStoreId)
                        .putExtra(SpeedinessPrefectureSearchActivity.INTENT_KEY_ADDRESS_TYPE, true)
                        .putExtra("CityDelivery", mCityDelivery));
            }
        });
        findViewById(R.id.speediness_cart_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BadgeUtils.openShopCart(SpeedinessPrefectureActivity.this, true, true, 1, mStoreId);
            }
        });
        // The cart count loads at once, without waiting for the position.
        getPresenter().loadSpeedinessStatistics();
        LbsUtils.requestLocation(new LdyLBSCallback() {
            @Override
            public void locationData(BaseMapLocation location) {
                // The presenter's answer arrives in getInDeliveryByLocationAddressSuccess.
                getPresenter().loadDeliveryAddressByLocation(location.getLatitude(), location.getLongitude());
            }
        });
    }

    /**
     * The first store near the position whose region holds it delivers; without one there is
     * nothing to list.
     */
    @Override
    public void getInDeliveryByLocationAddressSuccess(DeliveryAddressByLocationBean bean) {
        // The range check uses the customer position held in App, as latitude then longitude, not
        // the location just received.
        LatLng point = new LatLng(App.getContext().customerLat, App.getContext().customerLng);
        // A null store list counts as empty and ends in the out-of-range message.
        for (QuicklyDeliveryShopBean store : bean.getStoreList() == null ? new ArrayList<QuicklyDeliveryShopBean>() : bean.getStoreList()) {
            for (CityDeliveryBean region : store.getCityDeliveryList()) {
                // Each region is checked on its own; once a store is set, later matches are
                // skipped, so the first store in list order with a covering region wins, with its
                // first covering region.
                if (mStoreId == null && AddressRangeUtils.isInDeliveryArea(point, Collections.singletonList(region))) {
                    mStoreId = store.getStoreId();
                    mCityDelivery = region;
                    ((TextView) findViewById(R.id.speediness_address_tv)).setText(region.getFastDeliveryAlias() + "：" + store.getStoreName() + "配送");
                }
            }
        }
        // Without a store no goods are requested, so both lists stay empty.
        if (mStoreId == null) {
            ((TextView) findViewById(R.id.speediness_address_tv)).setText("当前位置不在配送范围内");
        } else {
            loadGoods(true);
        }
    }

    private void loadGoods(boolean isRefresh) {
        // Cleared again by the success or failure callback.
        mLoading = true;
        // Always the default sort in descending order, for the current category.
        getPresenter().loadSpeedinessItemList(isRefresh, ListSortTypeAnn.DEFAULT, SpeedinessPrefectureConstants.SortType.DESCENDING,
                getPresenter().buildCategoryInfoJson(mCategoryId), "", mStoreId);
    }

    @Override
    public void getSpeedinessItemListSuccess(boolean isRefresh, SpeedinessBean bean) {
        mLoading = false;
        // Builds tabs from the first reply that carries categories, with the all tab put first.
        if (!mTabsSet && bean.getCategoryList() != null) {
            List<FirstCategoryBean> categories = new ArrayList<>();
            categories.add(new AllCategoryBean());
            categories.addAll(bean.getCategoryList());
            setClassificationTab(categories);
        }
        List<GoodsBean> items = bean.getItemList() == null ? new ArrayList<GoodsBean>() : bean.getItemList();
        mTotal = bean.getTotal();
        // A refresh resets the count to this page's size, a further page adds to it; e.g. 20, then
        // 20 more, gives 40.
        mShown = isRefresh ? items.size() : mShown + items.size();
        // The goods go to the list of the category current when the reply arrives.
        if (ALL.equals(mCategoryId)) {
            if (isRefresh) {
                mCardAdapter.setNewData(items);
            } else {
                mCardAdapter.addData(items);
            }
            // The card adapter's load-more state is settled from the total and the presenter's
            // page size.
            checkLoadMore(isRefresh, mCardAdapter, mTotal, getPresenter().getPageSize());
        } else {
            // Store and region are handed over on each reply, since they are set only after the
            // view was built.
            mGoodsView.setCityDelivery(mCityDelivery);
            mGoodsView.setStoreId(mStoreId);
            mGoodsView.refreshGoodsList(items, isRefresh, getPresenter().getPageSize());
        }
    }

    @Override
    public void setClassificationTab(List<FirstCategoryBean> listFirst) {
        mTabsSet = true;
        for (FirstCategoryBean category : listFirst) {
            // Each tab carries its category id as its tag, and the tab matching mCategoryId is
            // selected as it is added.
            mTabs.addTab(mTabs.newTab().setText(category.getFirstLevelName()).setTag(category.getFirstLevelId()), mCategoryId.equals(category.getFirstLevelId()));
        }
        // Added after the tabs, so the initial selection does not trigger a second load.
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCategoryId = (String) tab.getTag();
                // Cards show only for the all tab and the goods list only for a category; the new
                // category then loads from its first page.
                findViewById(R.id.speediness_cards_rv).setVisibility(ALL.equals(mCategoryId) ? View.VISIBLE : View.GONE);
                findViewById(R.id.speediness_goods_rv).setVisibility(ALL.equals(mCategoryId) ? View.GONE : View.VISIBLE);
                loadGoods(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void getSpeedinessDataFail(int errorType) {
        mLoading = false;
        // Ends the card adapter's load-more spinner.
        mCardAdapter.loadMoreComplete();
        showToast("商品加载失败");
    }

    @Override
    public void getSpeedinessStatistics(DeliveryStatisticBean bean) {
        // The count is passed to the badge as text.
        BadgeUtils.setCartBadge((TextView) findViewById(R.id.speediness_cart_num_tv), String.valueOf(bean.getShopCartNum()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCountEvent event) {
        // Only type 0 events reload the count.
        if (event.getType() == 0) {
            getPresenter().loadSpeedinessStatistics();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
