/*
 * Lists the stores available for a record id that arrives in the launching intent under
 * "recordId". The screen closes at once when the id is empty or no user is logged in. Otherwise it
 * requests a location, sets up pull-to-refresh and the list, and triggers a refresh. Each refresh
 * calls requestData, which sends the id and the customer coordinates to the presenter. The
 * presenter answers through getStoreListByCouponFinish or getStoreListByCouponError. Tapping a
 * store opens SubbranchMapActivity with that store.
 */
package app.zalletix.a16010.view.found;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.found.IntegralApplyStoreBean;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.sdk.lbs.LdyLBSCallback;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.text.StringUtils;

import java.util.ArrayList;

import moncity.amapcenter.BaseMapLocation;

/**
 * 选择可提门店展示页
 */
public class IntegralApplyStoreActivity extends LdyBaseMvpActivity<IntegralApplyStoreContract.View, IntegralApplyStorePresenter> implements IntegralApplyStoreContract.View {

    private static final String TAG = "IntegralApplyStoreActivity";

    @Bind(R.id.toolbar_layout)
    Toolbar mToolbar;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Set only from the intent, and required to be non-empty before any loading starts.
     */
    private String mRecordId;
    private IntegralApplyStoreAdapter mAdapter;
    /**
     * Header title that stays hidden until a successful load fills in the total.
     */
    private TextView mHeadTitle;

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_integral_apply_store;
    }

    /**
     * The refresh layout and adapter are set up before autoRefresh, because the refresh it starts
     * calls requestData, which uses mAdapter.
     */
    @Override
    protected void onCreateMvp() {
        setImmersion();
        setU1cityBaseToolBar(mToolbar, "");
        Intent intent = getIntent();
        if (intent != null) {
            mRecordId = intent.getStringExtra("recordId");
        }
        if (StringUtils.isEmpty(mRecordId)) {
            showToast("");
            finish();
        } else if (!AppSession.isLoggedIn()) {
            showToast("");
            finish();
        } else {
            initLocation();
            initRefreshLayout();
            initRecyclerView();
            mRefreshLayout.autoRefresh();
        }
    }

    //初始化定位方法
    private void initLocation() {
        LbsUtils.requestLocationLegacy(this, new LdyLBSCallback() {
            @Override
            public void locationData(BaseMapLocation location) {

            }
        });
    }

    /**
     * The header does not push the list content down, and the content ignores touches while a
     * refresh is running.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                requestData();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new IntegralApplyStoreAdapter();
        mAdapter.bindToRecyclerView(mRecyclerView);
        initHeadView();
        initEmptyView();
        // Load-more is ended from the start, so each refresh replaces the whole list. The empty
        // view stays off until the first response.
        mAdapter.loadMoreEnd(true);
        mAdapter.isUseEmpty(false);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubbranchInfoBean subbrancheInfo = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(mContext, SubbranchMapActivity.class);
                Bundle bundle = new Bundle();
                // The tapped store's bean is passed serialized under "detail_subbranch_info" for
                // SubbranchMapActivity to read.
                bundle.putSerializable("detail_subbranch_info", subbrancheInfo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @SuppressLint("InflateParams")
    private void initHeadView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View headView = mInflater.inflate(R.layout.item_store_list_head, null);
        mAdapter.setHeaderView(headView);
        mHeadTitle = (TextView) headView.findViewById(R.id.store_list_head_title);
        mHeadTitle.setVisibility(View.GONE);
    }

    @SuppressLint("InflateParams")
    private void initEmptyView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View emptyView = mInflater.inflate(R.layout.empty_view_custom_default, null);
        mAdapter.setEmptyView(emptyView);
    }

    @NonNull
    @Override
    public IntegralApplyStorePresenter createPresenter() {
        return new IntegralApplyStorePresenter(mContext);
    }

    /**
     * Both coordinates at zero count as no known location and hide distances. For example, lng 0
     * and lat 0 hide them, while lng 0 and lat 31 show them. The coordinates are sent to the
     * presenter in both cases.
     */
    private void requestData() {
        if (App.getContext().customerLng == 0 && App.getContext().customerLat == 0) {
            mAdapter.setShowDistance(false);
        } else {
            mAdapter.setShowDistance(true);
        }
        getPresenter().loadStoreListByCoupon(mRecordId, App.getContext().customerLng, App.getContext().customerLat);
    }

    @Override
    public void getStoreListByCouponFinish(IntegralApplyStoreBean data) {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.isUseEmpty(true);
        if (data != null) {
            mHeadTitle.setText("" + data.getTotal() + "");
            mHeadTitle.setVisibility(View.VISIBLE);
            mAdapter.setNewData(data.getStoreList());
        }
    }

    @Override
    public void getStoreListByCouponError() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        mAdapter.isUseEmpty(true);
        mAdapter.setNewData(new ArrayList<SubbranchInfoBean>());
    }
}
