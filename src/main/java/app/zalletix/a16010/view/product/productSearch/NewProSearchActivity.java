/*
 * Runs the goods search screen. Before any search it shows hot words from the presenter and the
 * customer's saved searches with a clear footer; a search hides them and shows a paged result list
 * in a pull-to-refresh layout. Every entry point goes through search(): the button, the keyboard's
 * search key, a hot word and a history row. search() stores mKeyword and starts autoRefresh, and
 * the refresh and load-more listeners pass mKeyword to the presenter. The presenter answers
 * through getNewSearchProductListByKeyword or onError.
 */
package app.zalletix.a16010.view.product.productSearch;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.core.SearchHistoryManager;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.cache.SearchHistoryBean;
import app.zalletix.a16010.utils.EmptyViewBuilder;
import app.zalletix.a16010.view.product.productList.GoodsListAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;

import java.util.List;

/**
 * The goods search: hot words and the customer's past searches (which can be cleared) until a
 * search, then the goods whose title holds the words, a page at a time; a row opens its product.
 */
public class NewProSearchActivity extends LdyBaseMvpActivity<ProSearchContract.View, ProSearchPresenter> implements ProSearchContract.View {
    /**
     * The goods searches' kind in SearchHistoryManager.
     */
    private static final int HISTORY_TYPE = 0;
    private EditText mSearchEt;
    private View mHistoryLl;
    private View mClearView;
    private SmartRefreshLayout mRefreshLayout;
    private ProSearchAdapter mHistoryAdapter;
    private BaseQuickAdapter<String, BaseViewHolder> mHotAdapter;
    private GoodsListAdapter mResultAdapter;
    /**
     * Set only by search(); the refresh and load-more listeners read it, so it must be set before
     * autoRefresh.
     */
    private String mKeyword;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_new_pro_search;
    }

    @NonNull
    @Override
    public ProSearchPresenter createPresenter() {
        return new ProSearchPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        mSearchEt = (EditText) findViewById(R.id.pro_search_et);
        mHistoryLl = findViewById(R.id.pro_search_history_ll);
        findViewById(R.id.pro_search_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        findViewById(R.id.pro_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mSearchEt.getText().toString());
            }
        });
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        RecyclerView hot = (RecyclerView) findViewById(R.id.pro_search_hot_rv);
        // Four hot words per row.
        hot.setLayoutManager(new GridLayoutManager(this, 4));
        mHotAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_flow_layout) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ((TextView) helper.itemView).setText(item);
            }
        };
        mHotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                search(mHotAdapter.getItem(position));
            }
        });
        hot.setAdapter(mHotAdapter);

        RecyclerView history = (RecyclerView) findViewById(R.id.pro_search_history_rv);
        history.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new ProSearchAdapter();
        mHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                search(mHistoryAdapter.getItem(position).getSearchText());
            }
        });
        // Inflated with the list as parent but not attached, so its layout params fit; it goes in
        // as the adapter's first footer.
        mClearView = LayoutInflater.from(this).inflate(R.layout.item_searchclear, history, false);
        mClearView.findViewById(R.id.ll_searchclear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only this customer's goods searches, then reloads the list so the footer
                // hides.
                SearchHistoryManager.getInstance().clearSearchHistory(AppSession.getCustomerId(), HISTORY_TYPE);
                showHistory();
            }
        });
        mHistoryAdapter.addFooterView(mClearView, 0);
        history.setAdapter(mHistoryAdapter);

        RecyclerView results = (RecyclerView) findViewById(R.id.pro_search_result_rv);
        results.setLayoutManager(new LinearLayoutManager(this));
        mResultAdapter = new GoodsListAdapter();
        mResultAdapter.setEmptyView(new EmptyViewBuilder(this).setImage(R.drawable.empty_image_product_list)
                .setTitle("没找到合适的商品，换个其他词试试吧～").build());
        results.setAdapter(mResultAdapter);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.pro_search_srl);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Lifts the no-more flag an earlier last page set, so a new keyword can page
                // again.
                mRefreshLayout.setLoadmoreFinished(false);
                // No page number is passed from here, only the flag that this is a fresh first
                // load.
                getPresenter().searchProducts(true, mKeyword, 0, 0);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().searchProducts(false, mKeyword, 0, 0);
            }
        });

        showHistory();
        getPresenter().loadHotSearchWords();
    }

    private void showHistory() {
        // Read per customer and kind on each call, so it reflects the saves made by search().
        List<SearchHistoryBean> history = SearchHistoryManager.getInstance().getSearchHistory(AppSession.getCustomerId(), HISTORY_TYPE);
        mHistoryAdapter.setNewData(history);
        // The clear footer only shows when there is history to clear.
        mClearView.setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void search(String keyword) {
        // Trimmed first, so a keyword with spaces around tea searches and saves tea; a blank one
        // gives a toast and changes nothing.
        keyword = keyword.trim();
        if (keyword.isEmpty()) {
            showToast("请输入搜索内容");
            return;
        }
        mKeyword = keyword;
        // Puts a tapped hot word or history entry into the box as well.
        mSearchEt.setText(keyword);
        SearchHistoryManager.getInstance().saveSearchHistory(keyword, AppSession.getCustomerId(), HISTORY_TYPE);
        mHistoryLl.setVisibility(View.GONE);
        mRefreshLayout.setVisibility(View.VISIBLE);
        // Clears old results without showing the empty picture until the reply comes.
        mResultAdapter.isUseEmpty(false);
        mResultAdapter.setNewData(null);
        // Runs the refresh listener, which searches with the new mKeyword from the first page.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getHotSearchWordList(List<String> list) {
        // Replaces any earlier hot words with the list as it arrives.
        mHotAdapter.setNewData(list);
    }

    @Override
    public void getNewSearchProductListByKeyword(boolean isNewData, ResponseResult result) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        // The reply carries the goods as JSON under itemList and the match count under total.
        List<GoodsBean> goods = JsonHelper.getInstance().listFromJson(result.getValue("itemList"), GoodsBean.class);
        // From the first reply on, no matches show the empty picture with its hint.
        mResultAdapter.isUseEmpty(true);
        if (isNewData) {
            mResultAdapter.setNewData(goods);
        } else {
            mResultAdapter.addData(goods);
        }
        // Load more stops once the list holds total. With total 23, a page of 20 and then one of 3
        // bring the list to 23 and paging ends.
        mRefreshLayout.setLoadmoreFinished(mResultAdapter.getData().size() >= NumberUtils.toInt(result.getValue("total")));
    }

    @Override
    public void onError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }
}
