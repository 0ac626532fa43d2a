/*
 * Shows a paged list of the member's recharge records. Pull-to-refresh reloads from the first
 * page, and scrolling to the end appends the next page; both go through loadRechargeDetailData,
 * passing true or false. The presenter answers through getRechargeAccountListSuccess or
 * getDataError. These end the refresh animation and update the adapter's rows and load-more state.
 * The first load starts when lazyLoadData triggers an automatic refresh.
 */
package app.zalletix.a16010.view.member.accountdetail.recharge;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.model.javabean.member.RechargeDetailItemBean;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.List;

/**
 * @description：充值明细
 */
public class AccountDetailRechargeFragment extends LdyBaseMvpFragment<RechargeContract.View, RechargePresenter>
        implements RechargeContract.View {
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.fragment_account_detail;
    @LayoutRes
    private static final int ITEM_LAYOUT_RES_ID = R.layout.item_account_detail_recharge;
    @LayoutRes
    private static final int EMPTY_VIEW_RES_ID = R.layout.empty_view_custom_default;

    @Bind(R.id.account_detail_frag_srl)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.account_detail_frag_rv)
    RecyclerView mRvConsumptionMain;

    /**
     * Created in initView, which also installs the refresh and load-more listeners, so the adapter
     * exists before any request can call back.
     */
    private RechargeDetailAdapter mRechargeDetailAdapter;

    @Override
    protected void onViewCreatedMvp() {
        setImmersion();
        initView();
    }


    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvConsumptionMain.setLayoutManager(linearLayoutManager);
        mRechargeDetailAdapter = new RechargeDetailAdapter(ITEM_LAYOUT_RES_ID);
        mRvConsumptionMain.setAdapter(mRechargeDetailAdapter);
        // The empty view is attached but switched off until the first response or error, so the
        // placeholder does not appear before anything has loaded.
        mRechargeDetailAdapter.setEmptyView(EMPTY_VIEW_RES_ID, mRvConsumptionMain);
        mRechargeDetailAdapter.isUseEmpty(false);
        mRechargeDetailAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadRechargeDetailData(false);
            }
        }, mRvConsumptionMain);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // While a refresh runs, the list content is disabled and the header does not push the list
        // down.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadRechargeDetailData(true);
            }
        });
    }


    private void loadRechargeDetailData(boolean homePageRefresh) {
        getPresenter().loadRechargeAccountList(homePageRefresh);
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void lazyLoadData() {
        // Starting the refresh animation fires onRefresh, so the first page is loaded through the
        // same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @NonNull
    @Override
    public RechargePresenter createPresenter() {
        return new RechargePresenter(getContext());
    }

    @Override
    public void getRechargeAccountListSuccess(boolean homePageRefresh, RechargeDetailItemBean rechargeDetailItemBean) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mRechargeDetailAdapter.isUseEmpty(true);
        // A null response only ends the refresh; the rows and load-more state stay as they were.
        if (rechargeDetailItemBean != null) {
            List<RechargeDetailItemBean.RechargeAccountBean> rechargeAccountList = rechargeDetailItemBean.getRechargeAccountList();
            if (homePageRefresh) {
                mRechargeDetailAdapter.setNewData(rechargeAccountList);
            } else {
                mRechargeDetailAdapter.addData(rechargeAccountList);
            }
            // Load-more ends, with its footer hidden, when the page came back empty or the total
            // fits in one page. For example, with a page size of 10, a total of 8 ends it at once,
            // while a total of 25 leaves checkLoadMore to decide from the total and page size.
            if (CollectionUtils.isEmpty(rechargeDetailItemBean.getRechargeAccountList()) || rechargeDetailItemBean.getTotal() <= getPresenter().getPageSize()) {
                mRechargeDetailAdapter.loadMoreEnd(true);
            } else {
                checkLoadMore(homePageRefresh, mRechargeDetailAdapter, rechargeDetailItemBean.getTotal(), getPresenter().getPageSize());
            }
        }
    }

    @Override
    public void getDataError() {
        mRechargeDetailAdapter.isUseEmpty(true);
        // Marks the pending load-more as failed so its footer can offer a retry; the rows already
        // shown are kept.
        mRechargeDetailAdapter.loadMoreFail();
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
    }
}
