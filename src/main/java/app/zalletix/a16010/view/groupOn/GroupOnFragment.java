/*
 * Shows a page-by-page list of group-buy activities, filtered by the type and status strings the
 * fragment is created with. A refresh starts when a sticky BargainRefreshEvent arrives, and the
 * next page loads when the list scrolls to its end. Both go through queryData to GroupOnPresenter,
 * which answers through the success or fail callback. Each answer is also posted on the default
 * EventBus as a GroupOnListBean, an empty one on failure or null data. EventBus registration
 * starts once the view is created and ends in onDestroy.
 */
package app.zalletix.a16010.view.groupOn;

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
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.event.BargainRefreshEvent;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnBean;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnListBean;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupOnFragment extends LdyBaseMvpFragment<GroupOnContract.View,GroupOnPresenter> implements GroupOnContract.View{
    private static final String TAG = GroupOnFragment.class.getSimpleName();
    private static final String ARGUMENT_GROUP_TYPE = "ARGUMENT_GROUP_TYPE";
    private static final String ARGUMENT_GROUP_STATUS = "ARGUMENT_GROUP_STATUS";

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private GroupOnAdapter mAdapter;
    private String mGroupType;
    private String mGroupStatus;
    private View mEmptyView;

    /**
     * Type and status travel in the arguments Bundle so they survive the system recreating the
     * fragment; onViewCreatedMvp reads them back under the same keys.
     */
    public static GroupOnFragment newInstance(String groupType, String groupStatus) {
        GroupOnFragment groupOnFragment = new GroupOnFragment();
        Bundle argument = new Bundle();
        argument.putString(ARGUMENT_GROUP_TYPE, groupType);
        argument.putString(ARGUMENT_GROUP_STATUS, groupStatus);
        groupOnFragment.setArguments(argument);
        return groupOnFragment;
    }

    /**
     * Arguments must be read before initViews, because the adapter is built from mGroupStatus.
     * Registering after initViews means a sticky event delivered during registration finds
     * mAdapter already set up.
     */
    @Override
    protected void onViewCreatedMvp() {
        Bundle argument = getArguments();
        mGroupType = argument.getString(ARGUMENT_GROUP_TYPE);
        mGroupStatus = argument.getString(ARGUMENT_GROUP_STATUS);

        initViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_groupon;
    }

    @Override
    protected void lazyLoadData() {

    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // With nested scrolling off, the RecyclerView does not dispatch nested scroll events to a
        // scrolling parent.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setFocusableInTouchMode(false);
        mAdapter = new GroupOnAdapter(mGroupStatus);
        mAdapter.openLoadAnimation();
        // The empty page is inflated once here, but it is attached only after a response leaves
        // the adapter with no rows.
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_base_empty_view, null);
        ((ImageView) mEmptyView.findViewById(R.id.iv_empty)).setImageResource(R.drawable.empty_image_brand);
        ((TextView) mEmptyView.findViewById(R.id.tv_empty)).setText("暂无拼团活动");
        mEmptyView.findViewById(R.id.custom_empty_view).setPadding(0, DisplayUtils.dpToPx(getActivity(), 100.0F), 0, 0);
        mEmptyView.setBackgroundColor(getResources().getColor(R.color.white));
        //默认没有数据不显示空页面
        mAdapter.isUseEmpty(false);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        // Reaching the end of the list asks for the next page; queryData(false) makes the success
        // path append rows instead of replacing them.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryData(false);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                /**进入拼团详情**/
                GroupOnBean groupOnBean = mAdapter.getData().get(position);
                // The detail screen needs the first goods entry's local id, so an activity with a
                // null or empty item list shows a toast instead of opening it.
                if (groupOnBean != null && groupOnBean.getItemList() != null && !groupOnBean.getItemList().isEmpty()) {
                    BadgeUtils.startGroupOnGoodsDetail(mContext,groupOnBean.getItemList().get(0).getLocalItemId(),
                            "","","",groupOnBean.getGroupActivityId());
                } else {
                    showToast("暂无拼团详情");
                }
            }
        });
    }

    /**
     * Only the refresh flag varies between calls; type and status come from the arguments read in
     * onViewCreatedMvp.
     */
    public void queryData(boolean isRefresh) {
        getPresenter().queryGroupActivityList(isRefresh, mGroupType, "", mGroupStatus);
    }

    @NonNull
    @Override
    public GroupOnPresenter createPresenter() {
        return new GroupOnPresenter(mContext);
    }

    @Override
    public void getAllGroupActivityListSuccess(boolean isRefresh, GroupOnListBean groupOnListBean) {
        // The empty view is switched on with the first answer, so a zero-item response can show
        // it. The adapter starts with it off so that nothing shows before data arrives.
        mAdapter.isUseEmpty(true);
        // Posting happens before the null check, so subscribers get a bean for every success,
        // including a null response.
        EventBus.getDefault().post(groupOnListBean != null ? groupOnListBean : new GroupOnListBean());
        if (groupOnListBean != null && mAdapter != null){
            // A non-empty page replaces the list on refresh or is appended on load-more. The
            // parsed total and the presenter's page size then go to checkLoadMore. A non-null but
            // empty page ends load-more.
            if (CollectionUtils.isNotEmpty(groupOnListBean.getGroupActivityList())) {
                /**判断拼团数据**/
                if (isRefresh){
                    mAdapter.setNewData(groupOnListBean.getGroupActivityList());
                }else {
                    mAdapter.addData(groupOnListBean.getGroupActivityList());
                }
                checkLoadMore(isRefresh, mAdapter, NumberUtils.toInt(groupOnListBean.getTotal()), getPresenter().getPageSize());
            }else {
                mAdapter.loadMoreEnd();
            }
        }else if (isRefresh && mAdapter != null) {
            mAdapter.setNewData(new ArrayList<>());
        }
        // Whichever branch ran, a list that is still empty afterwards gets the empty page
        // attached.
        if (CollectionUtils.isEmpty(mAdapter.getData())) {
            /**展示空页面**/
            mAdapter.isUseEmpty(true);
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void getAllGroupActivityListFail(boolean isRefresh, String message) {
        // A failure also posts an empty bean, so listeners are told about failed requests as well
        // as successful ones.
        EventBus.getDefault().post(new GroupOnListBean());
        // Only a load-more failure changes the list, by switching the footer to its failed state;
        // a failed refresh keeps the current rows.
        if (!isRefresh && mAdapter != null) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Because the subscription is sticky, this handler also receives a BargainRefreshEvent posted
     * before registration, delivered as soon as register runs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(BargainRefreshEvent event) {
        // Removing the event after the reload stops it from triggering another refresh on a later
        // registration.
        queryData(true);
        /**移除该粘性事件**/
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
