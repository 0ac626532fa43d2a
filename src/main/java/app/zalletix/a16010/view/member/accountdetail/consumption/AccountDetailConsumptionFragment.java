/*
 * Shows the user's consumption records as a paged list with pull-to-refresh and load-more. Both
 * gestures call the presenter's loadConsumptionList. A refresh passes true to restart from the
 * first page, and load-more passes false to fetch the next page. The presenter answers through
 * getAccountConsumptionListSuccess or getDataError. The first load is started indirectly:
 * lazyLoadData triggers a refresh, which fires the refresh listener.
 */
package app.zalletix.a16010.view.member.accountdetail.consumption;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.model.javabean.member.ConsumptionDetailItemBean;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.List;

public class AccountDetailConsumptionFragment extends LdyBaseMvpFragment<ConsumptionContract.View, ConsumptionDetailPresenter>
        implements ConsumptionContract.View {
    @Bind(R.id.account_detail_frag_srl)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.account_detail_frag_rv)
    RecyclerView mRvConsumptionMain;

    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.fragment_account_detail;
    @LayoutRes
    private static final int EMPTY_VIEW_RES_ID = R.layout.empty_view_custom_default;
    @LayoutRes
    private static final int ITEM_LAYOUT_RES_ID = R.layout.item_account_detail_consumption;

    private ConsumptionDetailAdapter mConsumptionDetailAdapter;

    @NonNull
    @Override
    public ConsumptionDetailPresenter createPresenter() {
        return new ConsumptionDetailPresenter(getContext());
    }

    @Override
    protected void onViewCreatedMvp() {
        setImmersion();
        initView();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRvConsumptionMain.setLayoutManager(linearLayoutManager);
        mConsumptionDetailAdapter = new ConsumptionDetailAdapter(mContext, ITEM_LAYOUT_RES_ID);
        mRvConsumptionMain.setAdapter(mConsumptionDetailAdapter);
        // The empty view is attached but switched off until the first answer arrives, so no empty
        // message shows while the initial load is running.
        mConsumptionDetailAdapter.setEmptyView(EMPTY_VIEW_RES_ID,mRvConsumptionMain);
        mConsumptionDetailAdapter.isUseEmpty(false);
        // Load-more asks for the next page without resetting the page index.
        mConsumptionDetailAdapter.setOnLoadMoreListener(
                new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadConsumptionDetailData(false);
                    }
                }, mRvConsumptionMain);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // The content stays in place under the header and cannot be touched during a refresh, so
        // the list is not scrolled or paged while it is being replaced.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadConsumptionDetailData(true));
    }

    private void loadConsumptionDetailData(boolean isRefresh) {
        getPresenter().loadConsumptionList(isRefresh);
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void lazyLoadData() {
        // autoRefresh plays the refresh header and invokes the listener set in initView, so the
        // first page loads through the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void getAccountConsumptionListSuccess(boolean isRefresh, ConsumptionDetailItemBean response) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // From this point on, an empty result shows the empty view.
        mConsumptionDetailAdapter.isUseEmpty(true);
        // A null response ends the refresh but leaves the list and the load-more state untouched.
        if (null != response) {
            List<ConsumptionDetailItemBean.AccountConsumptionBean> acountConsumptionList = response.getAcountConsumptionList();
            if (isRefresh) {
                mConsumptionDetailAdapter.setNewData(acountConsumptionList);
            } else {
                mConsumptionDetailAdapter.addData(acountConsumptionList);
            }
            List<ConsumptionDetailItemBean.AccountConsumptionBean> datas = mConsumptionDetailAdapter.getData();
            // Load-more stops when this page came back empty or when the adapter already holds
            // every record. For example, with a total of 25 and 20 loaded, the code goes on to
            // checkLoadMore; with 25 loaded, it ends load-more and hides the footer. getData is
            // read after the set or add, so its count includes the page just received.
            if (CollectionUtils.isEmpty(response.getAcountConsumptionList()) || response.getTotal() <= datas.size()) {
                mConsumptionDetailAdapter.loadMoreEnd(true);
            } else {
                checkLoadMore(isRefresh, mConsumptionDetailAdapter, response.getTotal(), getPresenter().getPageSize());
            }
        }
    }

    @Override
    public void getDataError() {
        // On failure, the footer switches to its retry state and the refresh ends, so both
        // gestures can be tried again.
        mConsumptionDetailAdapter.isUseEmpty(true);
        mConsumptionDetailAdapter.loadMoreFail();
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
    }

}
