/*
 * Keyword search screen for goods: it opens on a search-history list, runs a search when the
 * keyboard's send or Enter action fires or a history entry is tapped, and then shows a sortable,
 * paged goods list. Every load goes through loadSearchResultData, which hands the current keyword,
 * sort type, sort direction and store id to the presenter, and the results come back through the
 * View callbacks. The cart badge is filled by the statistics call at start and again on each
 * CartCountEvent of type 0. If the keyboard pops up while results are shown, the screen switches
 * back to the history list.
 */
package app.zalletix.a16010.view.product.productSearch.speedinessprefecture;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.core.SearchHistoryManager;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.cache.SearchHistoryBean;
import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.utils.EmptyViewBuilder;
import app.zalletix.a16010.view.product.productArea.speediness.ListSortTypeAnn;
import app.zalletix.a16010.view.product.productArea.speediness.SpeedinessPrefectureConstants;
import app.zalletix.a16010.view.product.productMenu.takeAwayProduce.TakeAwayShopCartHelper;
import app.zalletix.a16010.view.shopcart.event.CartCountEvent;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.customView.BadgeView;
import com.u1city.androidframe.customView.ClearEditText;
import com.u1city.module.common.ResponseResult;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * The presenter is built by createPresenter and reached through getPresenter; its callbacks are
 * the three View methods implemented below.
 */
public class SpeedinessPrefectureSearchActivity extends LdyBaseMvpActivity<SpeedinessPrefectureSearchContract.View, SpeedinessSearchPresenter> implements SpeedinessPrefectureSearchContract.View {
    /**
     * 营销搜索页
     */
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_speediness_prefecture_search;
    /**
     * 列表商品
     */
    @LayoutRes
    private static final int ITEM_GOODS_RES_ID = R.layout.item_speediness_prefecture_search;
    /**
     * 搜索历史头部
     */
    @LayoutRes
    private static final int HISTORY_HEAD_LAYOUT_RES_ID = R.layout.head_speediness_search_history;
    /**
     * 搜索历史脚部
     */
    @LayoutRes
    private static final int HISTORY_FOOT_LAYOUT_RES_ID = R.layout.item_searchclear;
    @DrawableRes
    private static final int PRICE_ASCENDING_DRAWABLE_RES_ID = R.drawable.btn_ascending;
    @DrawableRes
    private static final int PRICE_DESCENDING_DRAWABLE_RES_ID = R.drawable.btn_falling;
    @DrawableRes
    private static final int PRICE_UNSELECTED_DRAWABLE_RES_ID = R.drawable.btn_same;
    @ColorRes
    private static final int SELECTED_TAB_TEXT_COLOR = R.color.main_color;
    @ColorRes
    private static final int UNSELECTED_TAB_TEXT_COLOR = R.color.dark_text_color;
    /**
     * Fixed category filter sent with every search, so results are never narrowed to a category
     * chosen on this screen.
     */
    private static final String JSON_ITEM_CATEGORY_ID = "{\"CategoryInfo\":[{\"FirstCategoryId\":\"0\",\"SecondCategoryId\":\"0\",\"ThirdCategoryId\":\"0\"}]}";

    /**
     * Extra key for the store id; the value is passed on to every search, the cart and the goods
     * detail.
     */
    public static final String INTENT_KEY_PICK_STORE_ID = "pickStoreId";
    /**
     * Missing extra means true, see getIntentData.
     */
    public static final String INTENT_KEY_ADDRESS_TYPE = "addressType";
    @Bind(R.id.speediness_search_top_search_ll)
    LinearLayout mLlTopSearch;
    @Bind(R.id.speediness_search_search_cet)
    ClearEditText mClearEditText;
    @Bind(R.id.speediness_prefecture_search_tab_ll)
    LinearLayout mLlSearchTab;
    /**
     * 默认排序
     */
    @Bind(R.id.speediness_prefecture_search_default_sort_tv)
    TextView mTvSortByDefault;
    /**
     * 销量排序
     */
    @Bind(R.id.speediness_prefecture_search_sale_sort_tv)
    TextView mTvSortBySale;
    /**
     * 价格排序
     */
    @Bind(R.id.speediness_prefecture_search_price_sort_tv)
    TextView mTvSortByPrice;
    @Bind(R.id.speediness_search_srl)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.speediness_search_goods_rv)
    RecyclerView mRvGoods;
    @Bind(R.id.speediness_search_history_rv)
    RecyclerView mRvHistory;
    @Bind(R.id.speediness_search_shopcart_num_tv)
    TextView mTvShopcartNum;
    /**
     * 当前排序方式 0-默认,1-销量,3-价格
     */
    private int mOrderType = ListSortTypeAnn.DEFAULT;
    /**
     * 仅当价格排序有效 0-降序,1-升序
     */
    private int mOrderTypeIndex;
    /**
     * 当前的搜索词
     */
    private String mKeyWord;
    /**
     * Footer holding the clear-history button; kept so its visibility can follow whether any
     * history is present.
     */
    private View mFootView;
    /**
     * 搜索历史适配器
     */
    private SpeedinessSearchHistoryItemAdapter mHistoryItemAdapter;
    private SpeedinessSearchGoodsItemAdapter mSearchItemAdapter;

    /**
     * 营销商品 model
     */
    private SpeedinessBean mSpeedinessBean;
    /**
     * 添加购物车助手
     */
    private TakeAwayShopCartHelper mAddShopCartHelper;
    /**
     * Store id taken from the launching intent; stays null when the extra is absent and is then
     * sent as null.
     */
    private String mSubstituteStoreId;
    private boolean isDefaultAddress;
    /**
     * Delivery info from the intent's "CityDelivery" extra, used only when opening goods detail.
     */
    private CityDeliveryBean mCityDelivery;

    @Override
    @NonNull
    public SpeedinessSearchPresenter createPresenter() {
        return new SpeedinessSearchPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        // Registered before any load, so a cart change event during start-up still reaches
        // onEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setImmersion();
        getIntentData();
        // initView must run before initData, since showSearchHistory uses the history adapter and
        // footer view created there.
        initView();
        initData();
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mLlTopSearch, true);
        getImmersion().keyboardEnable(true);
        getImmersion().setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // The isShown check keeps repeated keyboard pops from reloading history while it
                // is already visible.
                if (isPopup && !mRvHistory.isShown()) {
                    showSearchHistory();
                }
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.speediness_search_ibtn_back, R.id.speediness_prefecture_search_default_sort_tv, R.id.speediness_prefecture_search_sale_sort_tv, R.id.speediness_prefecture_search_price_sort_tv, R.id.speediness_search_shopcart_rl})
    public void clickBiz(@NonNull View view) {
        switch (view.getId()) {
            case R.id.speediness_search_ibtn_back:
                // Back closes the screen via finishAnimation rather than returning to the history
                // list.
                finishAnimation();
                break;
            case R.id.speediness_prefecture_search_default_sort_tv:
                //默认排序
                handleSortedBiz(ListSortTypeAnn.DEFAULT);
                break;
            case R.id.speediness_prefecture_search_sale_sort_tv:
                //销量排序
                handleSortedBiz(ListSortTypeAnn.SALE);
                break;
            case R.id.speediness_prefecture_search_price_sort_tv:
                //价格排序
                handleSortedBiz(ListSortTypeAnn.PRICE);
                break;
            case R.id.speediness_search_shopcart_rl:
                //购物车
                BadgeUtils.openShopCart(this, isDefaultAddress, true, 1, mSubstituteStoreId);
                break;
            default:
                break;
        }
    }

    /**
     * 处理排序业务
     *
     * @param orderType 要排序的方式
     */
    private void handleSortedBiz(int orderType) {
        //仅当“当前排序方式”和“要排序的方式”均为3时,“升降序”才有效
        if (mOrderType == ListSortTypeAnn.PRICE && orderType == ListSortTypeAnn.PRICE) {
            // XOR with 1 flips the direction, so repeated taps on the price tab go 0, 1, 0, 1.
            mOrderTypeIndex = mOrderTypeIndex ^ 1;
        } else {
            // Any tap other than a repeated price tap resets the direction, so coming back to
            // price always starts descending.
            mOrderTypeIndex = SpeedinessPrefectureConstants.SortType.DESCENDING;
        }
        //当前排序方式与要排序的方式不一致，或者要排序的方式为3时，才进行重新加载
        if (mOrderType != orderType || orderType == ListSortTypeAnn.PRICE) {
            mOrderType = orderType;
            // Tab state is updated after mOrderTypeIndex is set, so the price icon shows the new
            // direction.
            updateSingleClzTabState(mOrderType);
            loadSearchResultData(true);
        }
    }

    /**
     * 单品类排序变色及显示价格排序图标
     */
    private void updateSingleClzTabState(int orderType) {
        // Exactly one tab is coloured as selected, the one equal to orderType.
        mTvSortByDefault.setTextColor(ContextCompat.getColor(this, orderType == ListSortTypeAnn.DEFAULT ? SELECTED_TAB_TEXT_COLOR : UNSELECTED_TAB_TEXT_COLOR));
        mTvSortBySale.setTextColor(ContextCompat.getColor(this, orderType == ListSortTypeAnn.SALE ? SELECTED_TAB_TEXT_COLOR : UNSELECTED_TAB_TEXT_COLOR));
        mTvSortByPrice.setTextColor(ContextCompat.getColor(this, orderType == ListSortTypeAnn.PRICE ? SELECTED_TAB_TEXT_COLOR : UNSELECTED_TAB_TEXT_COLOR));

        if (orderType == ListSortTypeAnn.PRICE) {
            //显示升降序图标
            mTvSortByPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, mOrderTypeIndex == SpeedinessPrefectureConstants.SortType.ASCENDING ? PRICE_ASCENDING_DRAWABLE_RES_ID : PRICE_DESCENDING_DRAWABLE_RES_ID), null);
        } else {
            // Non-price sorts show the neutral icon, so a leftover up or down arrow never stays on
            // the price tab.
            mTvSortByPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this, PRICE_UNSELECTED_DRAWABLE_RES_ID), null);
        }
    }

    @Override
    public void getSpeedinessItemListSuccess(boolean isRefresh, SpeedinessBean speedinessBean) {
        // Pull-to-refresh is enabled again and any running refresh animation is stopped whether or
        // not data came back.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // The empty view stays off until the first response, so no "no goods" message shows before
        // any search has run.
        mSearchItemAdapter.isUseEmpty(true);
        if (speedinessBean != null) {
            mSpeedinessBean = speedinessBean;
            List<GoodsBean> itemList = mSpeedinessBean.getItemList();
            // A refresh replaces the list; a page load appends to it, with a null item list
            // treated as an empty one.
            if (isRefresh) {
                mSearchItemAdapter.setNewData(itemList);
            } else {
                mSearchItemAdapter.addData(itemList == null ? Collections.<GoodsBean>emptyList() : itemList);
            }

            //判断是否加载更多
            if (!CollectionUtils.isEmpty(itemList)) {
                checkLoadMore(isRefresh, mSearchItemAdapter, mSpeedinessBean.getTotal(), getPresenter().getPageSize());
            } else {
                mSearchItemAdapter.loadMoreEnd();
            }
        }
    }

    /**
     * On failure the list keeps its current data; the refresh state, empty view and load-more state are reset.
     */
    @Override
    public void getSpeedinessItemListFail(int errorCode) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mSearchItemAdapter.isUseEmpty(true);
        mSearchItemAdapter.loadMoreFail();
    }

    @Override
    public void getSpeedinessStatistics(ResponseResult resultJson) {
        // Starts at 0, so a missing or malformed count hides the badge instead of showing a stale
        // number.
        int shopCartNum = 0;
        try {
            shopCartNum = resultJson.getInt("shopCartNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setShopCartNum(shopCartNum);
    }

    private void setShopCartNum(int shopCartNum) {
        // Zero or negative counts hide the badge view with INVISIBLE, which keeps its space in the
        // layout.
        if (shopCartNum <= 0) {
            mTvShopcartNum.setVisibility(View.INVISIBLE);
            return;
        }
        // A new BadgeView is built on each call.
        BadgeView badgeView = new BadgeView(mTvShopcartNum, this);
        mTvShopcartNum.setVisibility(View.VISIBLE);
        // Counts above 99 are capped in text: 120 shows "99+", while 5 shows "5".
        if (shopCartNum > 99) {
            badgeView.setBadgeText("99+", 11, 3);
            mTvShopcartNum.setText("99+");
        } else {
            badgeView.setBadgeText(Integer.toString(shopCartNum), 12, 3);
            mTvShopcartNum.setText(String.format(Locale.CHINESE, "%d", shopCartNum));
        }

    }

    /**
     * 购物车商品数量改变
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCountEvent event) {
        // Only type 0 (the goods in the cart changed) triggers a reload of the cart statistics;
        // every other type is ignored.
        switch (event.getType()) {
            case 0:
                // The presenter's reply comes back through getSpeedinessStatistics, which redraws
                // the badge.
                getPresenter().loadStatistics();
                break;
            default:
                break;
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSubstituteStoreId = intent.getStringExtra(INTENT_KEY_PICK_STORE_ID);
            // Address flag defaults to true when the extra is missing.
            isDefaultAddress = intent.getBooleanExtra(INTENT_KEY_ADDRESS_TYPE, true);
            // Read through getExtras, so the extras bundle is expected to exist whenever an intent
            // does.
            mCityDelivery = (CityDeliveryBean) intent.getExtras().get("CityDelivery");
        }
    }

    private void initView() {
        initTopSearch();
        initSrlAndSearchResultRv();
        initHistoryRv();
    }

    /**
     * 初始化顶部搜索控件
     */
    private void initTopSearch() {
        /**
         * 键盘动作 点击监听
         */
        mClearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Search runs on the IME send action or on an Enter key event; event is null for
                // pure IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    mClearEditText.setFocusable(true);
                    mClearEditText.requestFocus();
                    if (!TextUtils.isEmpty(mClearEditText.getText().toString())) {
                        // The text is trimmed only after the empty check, so surrounding spaces
                        // are dropped from the saved and searched keyword.
                        startSearch(mClearEditText.getText().toString().trim());
                    }
                }
                return false;// 返回false表示点击搜索后仍然继续执行其他监听
            }
        });
    }

    /**
     * 显示搜索历史
     */
    private void showSearchHistory() {
        mRvHistory.setVisibility(View.VISIBLE);
        mLlSearchTab.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.GONE);
        //查询搜索历史
        if (AppSession.userInfo != null) {
            List<SearchHistoryBean> historyBeans = SearchHistoryManager.getInstance().getSearchHistory(AppSession.getCustomerId(), 2);
            mHistoryItemAdapter.setNewData(historyBeans);
            // The clear button is hidden when the history list is empty.
            mFootView.setVisibility(CollectionUtils.isEmpty(historyBeans) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 显示商品列表
     */
    private void showGoodsList() {
        mRvHistory.setVisibility(View.GONE);
        mLlSearchTab.setVisibility(View.VISIBLE);
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 开始搜索
     */
    private void startSearch(String keyword) {
        // Results are shown before the load starts, so the list area is visible while the first
        // page is requested.
        showGoodsList();
        if (AppSession.userInfo != null) {
            // The keyword is saved to history before searching, and only for a signed-in user.
            SearchHistoryManager.getInstance().saveSearchHistory(keyword, AppSession.getCustomerId(), 2);
        }
        mKeyWord = keyword;
        // Writing the trimmed keyword back and putting the cursor at its end keeps the box in step
        // with what was searched.
        mClearEditText.setText(mKeyWord);
        mClearEditText.setSelection(mKeyWord.length());
        loadSearchResultData(true);
    }

    private void loadSearchResultData(boolean isRefresh) {
        // Sends the current sort type and direction with the keyword; isRefresh true asks for the
        // first page, false for the next one.
        getPresenter().loadSpeedinessItems(isRefresh, mOrderType, mOrderTypeIndex, JSON_ITEM_CATEGORY_ID, mKeyWord, mSubstituteStoreId);
    }

    private void initSrlAndSearchResultRv() {
        // The header does not push the content down while refreshing, and the list cannot be used
        // until the refresh ends.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        //刷新时禁止操作内容
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadSearchResultData(true);
            }
        });
        mRvGoods.setLayoutManager(new LinearLayoutManager(this));
        mSearchItemAdapter = new SpeedinessSearchGoodsItemAdapter(this, ITEM_GOODS_RES_ID);
        // Load-more is tied to mRvGoods and asks for the next page with the same keyword and sort.
        mSearchItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadSearchResultData(false);
            }
        }, mRvGoods);
        mSearchItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapped goods open their detail page with the item's local id, the store id and
                // the delivery info.
                BadgeUtils.openGoodsDetail(SpeedinessPrefectureSearchActivity.this, mSearchItemAdapter.getData().get(position).getLocalItemId(), mSubstituteStoreId, "1", mCityDelivery);
            }
        });
        mSearchItemAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean goodsBean = mSearchItemAdapter.getItem(position);
                switch (view.getId()) {
                    // The cart icon and the plus button both add one to the cart; the minus button
                    // removes; both go through the cart helper with the row's item.
                    case R.id.shopcart_iv:
                    case R.id.num_add_iv:
                        mAddShopCartHelper.addToCart(view, position, goodsBean, mSubstituteStoreId);
                        break;
                    case R.id.num_remove_iv:
                        mAddShopCartHelper.removeFromCart(view, position, goodsBean, mSubstituteStoreId);
                        break;
                    default:
                        break;
                }
            }
        });
        mSearchItemAdapter.setEmptyView(getListEmptyView());
        // The empty view is attached now but turned off until the first search result comes back.
        mSearchItemAdapter.isUseEmpty(false);
        // The helper is created after the listeners, which is fine because they only read it when
        // a row is tapped.
        mAddShopCartHelper = new TakeAwayShopCartHelper(this, mSearchItemAdapter);
        mRvGoods.setAdapter(mSearchItemAdapter);
    }

    private View getListEmptyView() {
        return new EmptyViewBuilder(this)
                .setTitle("这里一片荒凉~\n暂无相关商品,先去别的地方逛逛吧~")
                .setImage(R.drawable.ic_yizi)
                .build();
    }

    private void initHistoryRv() {
        mRvHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryItemAdapter = new SpeedinessSearchHistoryItemAdapter();
        mHistoryItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A history tap sets the keyword and reloads directly; unlike startSearch it
                // neither saves the keyword again nor writes it into the edit box.
                mKeyWord = mHistoryItemAdapter.getData().get(position).getSearchText();
                showGoodsList();
                loadSearchResultData(true);
            }
        });
        mHistoryItemAdapter.addHeaderView(getHeadView());
        mFootView = getFootView();
        mHistoryItemAdapter.addFooterView(mFootView);
        // In the library's empty state the header stays and the footer is left out.
        mHistoryItemAdapter.setHeaderFooterEmpty(true, false);
        mRvHistory.setAdapter(mHistoryItemAdapter);
    }

    private View getHeadView() {
        @SuppressLint("InflateParams") View headView = LayoutInflater.from(this).inflate(HISTORY_HEAD_LAYOUT_RES_ID, null);
        return headView;
    }

    private View getFootView() {
        @SuppressLint("InflateParams") final View footView = LayoutInflater.from(this).inflate(HISTORY_FOOT_LAYOUT_RES_ID, null);
        footView.findViewById(R.id.ll_searchclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the list and hides the footer at once; the stored history is
                // deleted only for a signed-in user.
                mHistoryItemAdapter.setNewData(null);
                footView.setVisibility(View.GONE);
                //删除搜索历史缓存
                if (AppSession.userInfo != null) {
                    SearchHistoryManager.getInstance().clearSearchHistory(AppSession.getCustomerId(), 2);
                }
            }
        });
        return footView;
    }

    private void initData() {
        //首次获取营销页面数据
        getPresenter().loadStatistics();
        //默认显示搜索历史
        showSearchHistory();
    }
}
