/*
 * Runs the takeaway goods search screen, switching between a history and hot-words panel and a
 * pull-to-refresh result list. The intent keyword, the editor's send or enter action, a history
 * row and a hot-word tag all lead to getTakeAwayFormItemListByKeyWord. That method records the
 * keyword in mKeyWord and in history, shows the result list and asks the presenter for a page. The
 * presenter answers through getTakeAwayListByKeyWordResult or getTakeAwayListByKeyWordFail, which
 * replace or extend the list. Pull-to-refresh and load more reuse mKeyWord. Cart count events from
 * EventBus update the badge and reload visible results, and the keyboard popping up returns the
 * screen to the history panel.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.center.ViewStyler;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.core.SearchHistoryManager;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.cache.SearchHistoryBean;
import app.zalletix.a16010.model.javabean.productList.TakeAwaySearchConfigBean;
import app.zalletix.a16010.model.javabean.productList.TakeAwaySearchListBean;
import app.zalletix.a16010.model.modelWork.CartAnimationWork;
import app.zalletix.a16010.view.product.productMenu.takeAwayProduce.NewTakeAwayGoodsAdapter;
import app.zalletix.a16010.view.product.productMenu.takeAwayProduce.TakeAwayBuyingHelper;
import app.zalletix.a16010.view.productList.FlowLayout;
import app.zalletix.a16010.view.productList.TagAdapter;
import app.zalletix.a16010.view.productList.TagFlowLayout;
import app.zalletix.a16010.view.shopcart.event.CartCountEvent;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.customView.ClearEditText;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外卖商品搜索
 */

public class TakeAwayGoodsSearchActivity extends LdyBaseMvpActivity<TakeAwayGoodsSearchContract.View, TakeAwayGoodsSearchPresenter> implements TakeAwayGoodsSearchContract.View {

    @Bind(R.id.title_search_cet)
    ClearEditText mTitleSearchCet;
    @Bind(R.id.tv_cart_proCount)
    TextView mTvCartProCount;
    @Bind(R.id.title_ll)
    LinearLayout mTitleLl;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.hot_tv)
    TextView mHotTv;
    @Bind(R.id.line)
    View mLine;
    @Bind(R.id.search_tfl)
    TagFlowLayout mSearchTfl;
    @Bind(R.id.history_rv)
    RecyclerView mHistoryRv;
    @Bind(R.id.search_nsv)
    NestedScrollView mSearchNsv;

    /**
     * Holds the last searched keyword, which refresh and load more reuse. It starts as "" but
     * onCreateMvp overwrites it with the intent extra, which may be null.
     */
    private String mKeyWord = "";
    private NewTakeAwayGoodsAdapter mGoodsAdapter;
    private ProSearchAdapter mHistroyAdapter;
    private View mFooterView;
    /**
     * Adds and removes goods for result rows. It is built at the end of initViews around the goods
     * adapter.
     */
    private TakeAwayBuyingHelper mTakeAwayBuyingHelper;
    /**
     * Holds the hot words as last delivered; a tag click reads the full word from here by
     * position.
     */
    private List<String> mHotSearchWordList;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_takeaway_goods_search;
    }

    @Override
    public void setImmersion() {
        // Marks mTitleLl as the title bar for the immersion bar and enables keyboard handling, so
        // the listener below receives keyboard changes.
        getImmersion().titleBar(mTitleLl, true);
        getImmersion().keyboardEnable(true);
        getImmersion().setOnKeyboardListener(new OnKeyboardListener() {
            @Override
            public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                // 键盘弹出时回到搜索历史界面
                if (isPopup && !mSearchNsv.isShown()) {
                    // The isShown check skips reloading history when the panel is already visible.
                    // Results shown by a search hide the keyboard, which reports isPopup false and
                    // so does not switch back.
                    showSearchResult(false);
                }
            }
        });
    }

    @Override
    protected void onCreateMvp() {
        // The extra may be absent; a null or empty keyword opens on the history panel instead of
        // searching.
        mKeyWord = getIntent().getStringExtra("keyWord");
        setImmersion();
        EventBus.getDefault().register(this);
        // Must run before the first search or showSearchResult, because both use the history
        // adapter, footer view and goods adapter created there.
        initViews();
        // Hot words are requested on every launch with a store set, whether or not a keyword was passed.
        if (AppSession.userInfo != null) {
            getPresenter().getHotSearchWordList(NumberUtils.toInt(AppSession.userInfo.getBusinessId()));
        }
        // Fills the cart badge once on entry; later changes arrive through onEvent.
        CartAnimationWork.refreshCartCount(this, mTvCartProCount);
        if (!StringUtils.isEmpty(mKeyWord)) {
            getTakeAwayFormItemListByKeyWord(mKeyWord, true, true);
        } else {
            showSearchResult(false);
        }
    }

    /**
     * Does nothing for a null or empty keyword. Otherwise it saves the keyword to history under
     * type 1 when a user is logged in and stores it in mKeyWord for refresh and load more. It
     * echoes the keyword into the search field, switches to the result list and sends the
     * presenter a config with customer id, keyword and store id. isNewData tells the presenter to
     * start over or fetch the next page, and isShowLoading controls its loading indicator.
     */
    private void getTakeAwayFormItemListByKeyWord(String keyword, boolean isNewData, boolean isShowLoading) {
        if (!StringUtils.isEmpty(keyword)) {
            if (AppSession.userInfo != null) {
                //外卖商品搜索关键字入库保存
                SearchHistoryManager.getInstance().saveSearchHistory(keyword, AppSession.getCustomerId(), 1);
            }
            mKeyWord = keyword;
            mTitleSearchCet.setText(keyword);
            // Puts the cursor after the last character; for "milk" it sits at index 4.
            mTitleSearchCet.setSelection(keyword.length());
            showSearchResult(true);
            TakeAwaySearchConfigBean searchConfigBean = new TakeAwaySearchConfigBean();
            searchConfigBean.setCustomerId(AppSession.getCustomerId() + "");
            searchConfigBean.setKeyword(mKeyWord);
            // Without a logged-in user the store id is sent as an empty string, while the customer
            // id is still sent as text.
            searchConfigBean.setStoreId(AppSession.userInfo != null ? AppSession.userInfo.getStoreId() : "");
            getPresenter().getTakeAwayFormItemListByKeyWord(searchConfigBean, isNewData, isShowLoading);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, and unregistering stops cart events from
        // reaching the finished activity.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.ibt_back, R.id.iv_shop_category})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ibt_back:
                finishAnimation();
                break;
            case R.id.iv_shop_category:
                BadgeUtils.openShopCategory(this);
                break;
            default:
                break;
        }
    }

    private void initViews() {

        mTitleSearchCet.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions may arrive with a null event, so the Enter key check guards it; only
                // the send action or an Enter key press searches.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The check uses the untrimmed text, so an input of only spaces passes here,
                    // trims to "" and is then ignored by the keyword check in
                    // getTakeAwayFormItemListByKeyWord.
                    if (!StringUtils.isEmpty(mTitleSearchCet.getText().toString())) {
                        getTakeAwayFormItemListByKeyWord(mTitleSearchCet.getText().toString().trim(), true, true);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's own handling still
                // runs.
                return false;
            }
        });

        mHistoryRv.setLayoutManager(new LinearLayoutManager(this));
        mHistroyAdapter = new ProSearchAdapter();
        // Inflated without a parent and added after the history rows as the clear-history control.
        mFooterView = getLayoutInflater().inflate(R.layout.item_searchclear, null);
        mHistroyAdapter.addFooterView(mFooterView);
        mFooterView.findViewById(R.id.ll_searchclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shown history and hides the footer first, then removes the stored
                // type 1 history only for a logged-in user.
                mHistroyAdapter.setNewData(null);
                mFooterView.setVisibility(View.GONE);
                if (AppSession.userInfo != null) {
                    //清除商品搜索关键字
                    SearchHistoryManager.getInstance().clearSearchHistory(AppSession.getCustomerId(), 1);
                }
            }
        });

        mHistroyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns null for a position outside the data, which this check skips.
                SearchHistoryBean bean = mHistroyAdapter.getItem(position);
                if (bean != null) {
                    getTakeAwayFormItemListByKeyWord(bean.getSearchText(), true, true);
                }
            }
        });
        mHistoryRv.setAdapter(mHistroyAdapter);

        // The refresh header does not push the list down, and the list ignores touches while a
        // refresh runs.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull always reloads the first page for mKeyWord without the loading indicator,
                // since the header already shows progress.
                getTakeAwayFormItemListByKeyWord(mKeyWord, true, false);
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; rows arrive from getTakeAwayListByKeyWordResult.
        mGoodsAdapter = new NewTakeAwayGoodsAdapter(this, null);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.list_none, null);
        ((ImageView) emptyView.findViewById(R.id.image_nogoods)).setImageResource(R.drawable.empty_image_search);
        ((TextView) emptyView.findViewById(R.id.textNoneData)).setText("没找到合适的商品，换个其他词试试吧～");
        mGoodsAdapter.setEmptyView(emptyView);
        // Kept off until the first result arrives, so the no-goods message does not show before
        // any search has answered.
        mGoodsAdapter.isUseEmpty(false);
        mGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull-to-refresh is off while a next page loads, so the two requests do not
                // overlap. Both result callbacks turn it back on.
                mRefreshLayout.setEnableRefresh(false);
                getTakeAwayFormItemListByKeyWord(mKeyWord, false, true);
            }
        }, mRecyclerView);
        mGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean bean = mGoodsAdapter.getItem(position);
                // Opens the detail page by the row's local item id.
                BadgeUtils.openGoodsDetail(mContext, bean.getLocalItemId());
            }
        });
        mGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GoodsBean bean = mGoodsAdapter.getItem(position);
                switch (view.getId()) {
                    // The minus icon removes one unit, while the plus icon and the cart icon both
                    // add through the buying helper.
                    case R.id.num_remove_iv:
                        mTakeAwayBuyingHelper.removeGoods(view, position, bean);
                        break;
                    case R.id.num_add_iv:
                    case R.id.shopcart_iv:
                        mTakeAwayBuyingHelper.addGoods(view, position, bean);
                        break;
                    default:
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mGoodsAdapter);
        // Created last because it wraps the goods adapter; the child click listener reads this
        // field only when a click happens.
        mTakeAwayBuyingHelper = new TakeAwayBuyingHelper(this, mGoodsAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCountEvent event) {
        // Only type 0 (the goods in the cart changed) reacts: it updates the cart badge and, when
        // the result list is visible, reloads it.
        if (event.getType() == 0) {
            CartAnimationWork.refreshCartCount(this, mTvCartProCount);
            // autoRefresh fires the refresh listener, which reloads the first page for mKeyWord.
            if (mRefreshLayout.isShown()) {
                mRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Showing results hides the history panel and the keyboard. Showing history reloads type 1
     * history for the logged-in customer and shows the clear footer only when that history has
     * entries. Without a user, the history rows are left as they were.
     */
    private void showSearchResult(boolean isShowResult) {

        if (isShowResult) {
            mSearchNsv.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            hideSoftKeyBoard();
        } else {

            mSearchNsv.setVisibility(View.VISIBLE);
            mRefreshLayout.setVisibility(View.GONE);
            if (AppSession.userInfo != null) {
                List<SearchHistoryBean> list = SearchHistoryManager.getInstance().getSearchHistory(AppSession.getCustomerId(), 1);
                mHistroyAdapter.setNewData(list);
                mFooterView.setVisibility(CollectionUtils.isEmpty(list) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    @NonNull
    public TakeAwayGoodsSearchPresenter createPresenter() {
        return new TakeAwayGoodsSearchPresenter(this);
    }

    @Override
    public void getHotSearchWordList(List<String> hotList) {
        // A null or empty list hides the hot-word title, divider and tags together.
        if (CollectionUtils.isEmpty(hotList)) {
            mHotTv.setVisibility(View.GONE);
            mLine.setVisibility(View.GONE);
            mSearchTfl.setVisibility(View.GONE);
        } else {
            mHotTv.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mSearchTfl.setVisibility(View.VISIBLE);
            this.mHotSearchWordList = hotList;
            // Sets a character limit from the screen width. On a 1080px screen where 13dp is 39px,
            // (1080 - 30) / 39 gives 26.
            final int maxLength = (DisplayUtils.getScreenWidth(this) - 30) / DisplayUtils.dpToPx(this, 13);
            mSearchTfl.setAdapter(new TagAdapter<String>(hotList) {
                @Override
                public View getView(TagFlowLayout parent, int position, String str) {
                    if (str.length() >= maxLength) {
                        // Once a word reaches the limit, it is cut to limit minus one characters
                        // plus "...", so with 26 a 30-character word shows 25 characters and the
                        // dots.
                        str = str.substring(0, maxLength - 1) + "...";
                    }
                    TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_flow_layout, mSearchTfl, false);
                    ViewStyler.getInstance().applyStyle(tv);
                    tv.setText(str);
                    return tv;
                }
            });

            mSearchTfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Searches the full word from the stored list, not the shortened label.
                    getTakeAwayFormItemListByKeyWord(mHotSearchWordList.get(position), true, true);
                    // Returning true marks the tag click as handled.
                    return true;
                }
            });
        }
    }

    @Override
    public void getTakeAwayListByKeyWordResult(TakeAwaySearchListBean result, boolean isNewData) {
        // From the first answer on, an empty list shows the no-goods view.
        mGoodsAdapter.isUseEmpty(true);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // A null or empty page clears the list only for new data. An empty next page leaves the
        // current list as it is and ends loading more.
        if (result == null || CollectionUtils.isEmpty(result.getTakeAwayItemList())) {
            if (isNewData) {
                // Clearing the data with the empty view on shows the no-goods message.
                mGoodsAdapter.setNewData(null);
            } else {
                // Stops further load-more requests and keeps the rows already shown.
                mGoodsAdapter.loadMoreEnd();
            }
            return;
        }
        if (isNewData) {
            mGoodsAdapter.setNewData(result.getTakeAwayItemList());
        } else {
            mGoodsAdapter.addData(result.getTakeAwayItemList());
        }
        checkLoadMore(isNewData, mGoodsAdapter, result.getTotal(), getPresenter().getPageSize());
    }

    @Override
    public void getTakeAwayListByKeyWordFail() {
        // Re-enables the pull that load more turned off and stops a running header, whichever
        // request failed. It then marks load more as failed.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mGoodsAdapter.loadMoreFail();
    }
}
