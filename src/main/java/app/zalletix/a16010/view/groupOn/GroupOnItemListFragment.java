/*
 * Shows one tab's page-by-page list of the user's group-buy orders for an integer status, with
 * pull-to-refresh and load-more. lazyLoadData starts an automatic refresh, whose listener calls
 * queryData(true); scrolling to the end calls queryData(false). Both requests go to
 * GroupOnListPresenter, which answers through showGroupOnListData into GroupOnListAdapter.
 * Pull-to-refresh is disabled while a further page loads and is enabled again when data returns.
 */
package app.zalletix.a16010.view.groupOn;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnItemBean;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnOrderListBean;
import app.zalletix.a16010.presenter.groupon.GroupOnListContract;
import app.zalletix.a16010.presenter.groupon.GroupOnListPresenter;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团的列表数据
 */
public class GroupOnItemListFragment extends LdyBaseMvpFragment<GroupOnListContract.View, GroupOnListPresenter> implements GroupOnListContract.View{

    private static final String ARGUMENT_GROUP_STATUS = "ARGUMENT_GROUP_STATUS";

    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Status code this tab filters by; it is sent to the presenter as a decimal string, e.g. 2
     * becomes "2".
     */
    private int mGroupStatus;
    private GroupOnListAdapter mAdapter;

    /**
     * The status goes in the arguments Bundle so it is still present after the system recreates
     * the fragment.
     */
    public static GroupOnItemListFragment newInstance(int groupStatus) {
        GroupOnItemListFragment groupOnItemListFragment = new GroupOnItemListFragment();
        Bundle argument = new Bundle();
        argument.putInt(ARGUMENT_GROUP_STATUS, groupStatus);
        groupOnItemListFragment.setArguments(argument);
        return groupOnItemListFragment;
    }

    @Override
    protected void onViewCreatedMvp() {
        Bundle argument = getArguments();
        mGroupStatus = argument.getInt(ARGUMENT_GROUP_STATUS);

        initViews();
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_groupon_list;
    }

    @Override
    protected void lazyLoadData() {
        // autoRefresh plays the header animation and fires the refresh listener set in initViews,
        // so the first load takes the same path as a manual pull.
        mRefreshLayout.autoRefresh();
    }

    private void initViews() {
        /**初始化刷新控件**/
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // Content touches are blocked during a refresh so rows cannot be tapped while they are
        // being replaced; the content also stays in place under the pulled header.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                queryData(true);
            }
        });
        /**初始化拼团列表**/
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row gets a 10 dp gap below it, converted on every layout pass; for example, 10 dp
        // is 30 px at a density of 3.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DisplayUtils.dpToPx(getActivity(),10.0F);
            }
        });
        mAdapter = new GroupOnListAdapter(getActivity(),R.layout.item_group_on_list);
        mAdapter.openLoadAnimation();
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.empty_view_custom_default, null);
        ((ImageView)emptyView.findViewById(R.id.empty_view_iv)).setImageResource(R.drawable.empty_image_order);
        ((TextView)emptyView.findViewById(R.id.empty_view_tv)).setText("暂无相关拼团订单哦~");
        // The empty view is attached now but hidden by isUseEmpty(false) until the first answer
        // arrives, so it does not flash before data loads.
        mAdapter.setEmptyView(emptyView);
        mAdapter.isUseEmpty(false);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh is switched off before loading more so a pull cannot start a second
                // request alongside this one; showGroupOnListData switches it back on.
                mRefreshLayout.setEnableRefresh(false);
                queryData(false);
            }
        },mRecyclerView);
    }

    public void queryData(boolean isRefresh) {
        getPresenter().queryGroupOnOrderList(isRefresh, String.valueOf(mGroupStatus));
    }

    @NonNull
    @Override
    public GroupOnListPresenter createPresenter() {
        return new GroupOnListPresenter(mContext);
    }

    @Override
    public void showGroupOnListData(boolean isRefresh, GroupOnOrderListBean groupOnOrderListBean) {
        // Refresh is re-enabled and finished for every answer, refresh or load-more, since either
        // kind of request may have disabled or started it.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.isUseEmpty(true);
        // A non-empty page replaces the list on refresh or is appended on load-more. The parsed
        // total and the presenter's page size then go to checkLoadMore.
        if (groupOnOrderListBean != null && CollectionUtils.isNotEmpty(groupOnOrderListBean.getGroupOrderList())){
            List<GroupOnItemBean> groupOnItemBeans = groupOnOrderListBean.getGroupOrderList();
            if (isRefresh){
                mAdapter.setNewData(groupOnItemBeans);
            } else {
                mAdapter.addData(groupOnItemBeans);
            }
            checkLoadMore(isRefresh, mAdapter, NumberUtils.toInt(groupOnOrderListBean.getTotal()), getPresenter().getPageSize());
        } else if (isRefresh) {
            mAdapter.setNewData(new ArrayList<GroupOnItemBean>());
        } else {
            mAdapter.loadMoreEnd();
        }
    }
}
