/*
 * Fragment listing bargain activities of one type in a paged RecyclerView. Its arguments give the
 * type, a bargain id to exclude, and whether to query status code 2 instead of 1. Loading starts
 * only when a sticky BargainRefreshEvent arrives or when the load-more row asks for the next page.
 * The presenter answers through the contract callbacks, which fill the adapter, repost each result
 * on EventBus and show an empty view when no rows remain. Tapping a card's button asks the
 * presenter checkHaveBargain first; the answer either opens the goods detail or shows
 * KeepBargainDialog.
 */
package app.zalletix.a16010.view.bargain;

import android.app.Activity;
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
import app.zalletix.a16010.model.javabean.bargain.BargainListBean;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 砍价业务Fragment
 */
public class BusinessBargainFragment extends LdyBaseMvpFragment<BusinessBargainListContract.View, BusinessBargainListPresenter> implements BusinessBargainListContract.View {
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private BusinessBargainListAdapter mAdapter;
    /**
     * 砍价类型 1零元购，2普通砍价
     */
    private String mBargainType;

    /**
     * Bargain id of the card whose button was tapped last; getNoBargain reads it when the
     * presenter answers.
     */
    private String bargainId;

    /**
     * 排除的砍价id
     */
    private String mExcludeBargainId;
    /**
     * 排除的砍价id
     */
    private static final String EXCLUDE_BARGAIN_ID = "EXCLUDE_BARGAIN_ID";

    /**
     * 已开始的砍价活动 1，未开始的 2
     */

    public static final String BARGAIN_ONGOING = "1";

    private static final String BARGAIN_TO_START = "2";

    private boolean isFirstIn = true;

    private View mEmptyView;
    /**
     * Set together with bargainId in the child click handler, before checkHaveBargain runs, so the
     * answer opens the goods of that same card.
     */
    private String localItemId;
    private static final String ARGUMENT_BARGAIN_TYPE = "ARGUMENT_BARGAIN_TYPE";
    private static final String IS_START = "IS_START";
    /**
     * Read from the arguments. True selects BARGAIN_TO_START in queries and is also passed to the
     * adapter.
     */
    private boolean mIsStart = false;

    public BusinessBargainFragment() {
    }

    /**
     * The three values go into the arguments bundle so they survive the fragment being recreated;
     * onViewCreatedMvp reads them back.
     */
    public static BusinessBargainFragment newInstance(String bargainType, String excludeBargainId, boolean isStart) {
        BusinessBargainFragment fragment = new BusinessBargainFragment();
        Bundle arguments = new Bundle();
        arguments.putString(ARGUMENT_BARGAIN_TYPE, bargainType);
        arguments.putString(EXCLUDE_BARGAIN_ID, excludeBargainId);
        arguments.putBoolean(IS_START, isStart);
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_groupon;
    }

    @Override
    protected void onViewCreatedMvp() {
        Bundle arguments = getArguments();
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        mBargainType = arguments.getString(ARGUMENT_BARGAIN_TYPE);
        mExcludeBargainId = arguments.getString(EXCLUDE_BARGAIN_ID);
        mIsStart = arguments.getBoolean(IS_START);
        // Sticky events already posted are delivered when registering. Registration is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        initViews();
    }

    /**
     * Left empty: loads are driven by the refresh event and by the load-more row instead.
     */
    @Override
    protected void lazyLoadData() {
    }

    /**
     * Picks the status code for the query, BARGAIN_TO_START when mIsStart is set and
     * BARGAIN_ONGOING otherwise. isRefresh passes through unchanged, so the answer either replaces
     * or extends the list.
     */
    private void queryData(boolean isRefresh) {
        if (mIsStart) {
            getPresenter().queryBargainList(isRefresh, mBargainType, mExcludeBargainId, BARGAIN_TO_START);

        } else {

            getPresenter().queryBargainList(isRefresh, mBargainType, mExcludeBargainId, BARGAIN_ONGOING);
        }

    }

    /**
     * Every result is reposted on EventBus, with null sent as an empty bean, so listeners such as
     * a parent screen can react to it.
     */
    @Override
    public void getBargainList(Boolean isRefresh, BargainListBean bargainListBean) {
        // initViews keeps the empty view off until a result arrives; from the first result on, it
        // may be shown.
        mAdapter.isUseEmpty(true);
        EventBus.getDefault().post(bargainListBean != null ? bargainListBean : new BargainListBean());
        if (bargainListBean != null && mAdapter != null) {
            // A non-empty page replaces the data on refresh or is appended otherwise. The total
            // and the presenter's page size then go to checkLoadMore. An empty page ends load-more
            // instead.
            if (CollectionUtils.isNotEmpty(bargainListBean.getBargainList())) {
                if (isRefresh) {
                    mAdapter.setNewData(bargainListBean.getBargainList());
                } else {
                    mAdapter.addData(bargainListBean.getBargainList());
                }
                checkLoadMore(isRefresh, mAdapter, NumberUtils.toInt(bargainListBean.getTotal()), getPresenter().getPageSize());
            } else {
                mAdapter.loadMoreEnd();
            }
        } else {
            // With no bean, a refresh clears the list, while a later page keeps the rows already
            // shown.
            if (isRefresh && mAdapter != null) {
                mAdapter.setNewData(new ArrayList<>());
            }
        }
        // Covers both an empty refresh and a first page without items. For example, a total of 0
        // leaves the adapter empty, so the "暂无活动" view appears.
        if (CollectionUtils.isEmpty(mAdapter.getData())) {
            showEmptyView();
        }
    }

    /**
     * Re-attaches the empty view and resets the data to an empty list, so the adapter draws the
     * empty view in place of rows.
     */
    private void showEmptyView() {
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setNewData(new ArrayList<>());
    }

    /**
     * On failure an empty bean is posted so listeners still get a result and can stop waiting; a
     * failed next page is marked in the load-more row, which asks again when tapped.
     */
    @Override
    public void getBargainListFail(boolean isRefresh, ResponseResult error) {
        EventBus.getDefault().post(new BargainListBean());
        if (!isRefresh && mAdapter != null) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * No-bargain answer to checkHaveBargain. It opens the goods detail using the ids stored at the
     * tap, with two empty extra arguments.
     */
    @Override
    public void getNoBargain() {
        BadgeUtils.startBargainGoodsDetail(mContext, localItemId, bargainId, "", "");
    }

    /**
     * Other answer: shows KeepBargainDialog, and only its keep callback opens the bargain detail
     * for the id the presenter returned.
     */
    @Override
    public void getHaveBargain(String bargainId) {
        new KeepBargainDialog((Activity) mContext, new KeepBargainDialog.OnKeepBargainListener() {
            @Override
            public void onKeepBargain() {
                BadgeUtils.startBargainDetail(mContext, bargainId);
            }
        }).show();
    }

    @Override
    public void getError() {

    }

    @Override
    @NonNull
    public BusinessBargainListPresenter createPresenter() {
        return new BusinessBargainListPresenter(mContext);
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is turned off, so the list does not take part in a parent's nested
        // scroll.
        mRecyclerView.setNestedScrollingEnabled(false);
        // The type string is turned into the int the adapter takes, 1 or 2 as in BargainType, and
        // passed together with the start flag.
        mAdapter = new BusinessBargainListAdapter(NumberUtils.toInt(mBargainType), mIsStart);
        mAdapter.openLoadAnimation();

        // init empty view
        mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_base_empty_view, null);
        final ImageView image = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
        image.setImageResource(R.drawable.empty_image_brand);
        TextView tvEmpty = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        tvEmpty.setText("暂无活动");
        // Pushes the empty content 100 dp down from the top, converted to pixels for this screen.
        mEmptyView.findViewById(R.id.custom_empty_view).setPadding(0, DisplayUtils.dpToPx(getActivity(), 100.0F), 0, 0);
        mEmptyView.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter.setEmptyView(mEmptyView);
        // The empty view stays hidden until getBargainList enables it, so the list does not look
        // empty before any answer arrives.
        mAdapter.isUseEmpty(false);
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mRecyclerView.setAdapter(mAdapter);
        // Each time the load-more row comes into view, the next page is requested with isRefresh
        // false.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                queryData(false);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap on the whole card opens the goods detail directly, without the bargain
                // check done for the buttons.
                BadgeUtils.startBargainGoodsDetail(mContext, mAdapter.getData().get(position).getLocalItemId(), mAdapter.getData().get(position).getBargainId(), "", "");
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The ids are stored before the check because getNoBargain receives no arguments
                // and needs them to open the right goods.
                localItemId = mAdapter.getData().get(position).getLocalItemId();
                bargainId = mAdapter.getData().get(position).getBargainId();
                switch (view.getId()) {
                    case R.id.title_free_button_tv:
                        getPresenter().checkHaveBargain(mAdapter.getData().get(position).getBargainId());
                        break;
                    case R.id.title_normal_button_tv:
                        getPresenter().checkHaveBargain(mAdapter.getData().get(position).getBargainId());

                        break;
                }
            }
        });
    }

    /**
     * Sticky, so a refresh posted before this fragment registered is still received. Removing it
     * afterwards stops it from being delivered again on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(BargainRefreshEvent refreshEvent) {
        queryData(true);
        EventBus.getDefault().removeStickyEvent(refreshEvent);
    }

    /**
     * Unregistering pairs with the register in onViewCreatedMvp, so the bus no longer holds this
     * fragment or calls onEvent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
