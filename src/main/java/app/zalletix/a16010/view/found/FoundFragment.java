/*
 * Shows a page of template-driven content blocks, and switches to a paged list of nearby stores
 * when the presenter reports page 0 after a custom load. loadChildModularData sends every load
 * through the presenter according to nowType. In custom mode, getModularDataSuccess hands the raw
 * list to customDataManager, and requestSuccess fills mBaseRecyclerAdapter. In store mode,
 * getStoreListByLocationSuccess swaps the RecyclerView over to nearByStoreAdapter. Coordinates
 * start from the App's stored customer position and are replaced when the location callback fires.
 * Pull-to-refresh is throttled by the time of the last custom-data success.
 */
package app.zalletix.a16010.view.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.found.SubbranchInfoBean;
import app.zalletix.a16010.presenter.found.FoundPresenter;
import app.zalletix.a16010.presenter.found.TempFoundContract;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.sdk.lbs.LdyLBSCallback;
import app.zalletix.a16010.utils.DialogUtils;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.homepage.customadapter.adapter.BaseRecyclerAdapter;
import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataCallback;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataPresenter;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.v1.BaseActivity;
import com.u1city.module.common.ResponseResult;
import com.u1city.module.common.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import moncity.amapcenter.BaseMapLocation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 发现
 */

public class FoundFragment extends LdyBaseMvpFragment<TempFoundContract.View, FoundPresenter> implements TempFoundContract.View, CustomDataCallback {

    @Bind(R.id.main_ex)
     RecyclerView mainEx;//总布局

    /**
     * Total item count from the last custom-data response; requestSuccess stops load-more once the
     * adapter holds this many items.
     */
    private int mTotal;

    private List<? extends BaseDataBean> mChildModularDataList;
    private BaseRecyclerAdapter mBaseRecyclerAdapter;

    //门店list
    TempSubbranchAdapter nearByStoreAdapter;
    /**
     * Both start at 0. initData fills them from the App's stored customer position and the
     * location callback overwrites them later. A pair that is 0 on both sides marks the store list
     * as having no location.
     */
    private double longitude = 0;
    private double latitude = 0;
    @Bind(R.id.fragment_found_update_customer_ll)
    SmartRefreshLayout mSmartRefreshLayout;
    private CustomDataPresenter customDataManager;//首页加载子模块数据
    public static final String TEMPLATEID = "TEMPLATEID";
    /**
     * Null when the fragment was created without arguments, because onCreate swallows the failed
     * lookup.
     */
    private String mTemplateid;
    /**
     * Starts in custom mode. requestSuccess sets it to 1 on a page-0 result and back to -1 on any
     * other result.
     */
    private int nowType = -1;//1-相关门店 -1 自定义数据
    /**
     * Null until the location callback delivers a city, so a store request sent earlier carries no
     * city.
     */
    private String currentCity;
    /**
     * Stays false until the first custom load succeeds. Until then, load-more in custom mode ends
     * instead of requesting.
     */
    private boolean isFirstRequestSuccess;
    //自定义数据最后一次请求成功时间
    private Long lastRequestSuccessDate;
    //自定义数据 刷新最短间隔 主页下拉刷新 最短间隔时间，单位分钟
    private int homeRefreshMin = LocationUtils.getHomeRefreshMinutes(App.getContext());
    /**
     * The template id travels in the arguments bundle, which the framework restores when the
     * fragment is recreated; onCreate reads it back.
     */
    public static FoundFragment newInstance(String templateid) {

        Bundle args = new Bundle();
        args.putString(TEMPLATEID, templateid);
        FoundFragment fragment = new FoundFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle throws inside the try and is only printed, which leaves
        // mTemplateid null.
        try {
            mTemplateid = getArguments().getString(TEMPLATEID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_found_new;
    }

    /**
     * Fragment 懒加载
     */
    @Override
    protected void lazyLoadData() {
        // The first visible load is a refresh, so it replaces the list rather than appending to
        // it.
        loadChildModularData(true);
    }

    @Override
    protected void onViewCreatedMvp() {
        // Order matters: initRv creates mBaseRecyclerAdapter, which initData then configures.
        // initData's refresh listener is also registered after the one set in initSrl.
        initSrl();
        initRv();
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built before the base class inflates the view. initData later replaces it with an
        // instance that also receives the activity.
        customDataManager = new CustomDataPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initData() {
        mChildModularDataList = new ArrayList<>();
        longitude = App.getContext().customerLng;
        latitude = App.getContext().customerLat;
        LogUtil.d("FoundFragment", "longitude =" + longitude + ",latitude = " + latitude);
        // Created up front but attached to the RecyclerView only when store results first arrive.
        nearByStoreAdapter = new TempSubbranchAdapter(R.layout.item_more_subbranch);

        nearByStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                SubbranchInfoBean itemData = nearByStoreAdapter.getItem(position);
                // A null item ends the click without logging the analytics event or opening the
                // detail screen.
                if (itemData == null) return;
                MobclickAgent.onEvent(getContext(), "discoverBranchDetailEvent");
                Intent intent = new Intent();
                intent.setClass(getContext(), NewSubbranchInfoActivity.class);
                Bundle bundle = new Bundle();
                // The whole store bean is passed to the detail screen as a Serializable extra
                // under "subbranchInfo".
                bundle.putSerializable("subbranchInfo", itemData);
                intent.putExtras(bundle);
                getContext().startActivity(intent);
            }
        });
        // Store-mode paging; while nowType is 1, loadChildModularData sends the store request.
        nearByStoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadChildModularData(false);
            }
        }, mainEx);

       customDataManager = new CustomDataPresenter(getActivity(), this);

        initLocation();

        // Overrides the page type 0 that initRv set.
        mBaseRecyclerAdapter.setPageType(1);
        // Registered after initRv's listener on the same adapter. In custom mode, more data is
        // requested only after a first success; before that, loading ends with loadMoreEnd(true).
        // Store mode does nothing here because nearByStoreAdapter has its own load-more listener.
        mBaseRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                switch(nowType){
                    case -1:
                        if (isFirstRequestSuccess) {
                            loadChildModularData(false);
                        } else {
                            mBaseRecyclerAdapter.loadMoreEnd(true);
                        }

                        break;
                    case 1:

                        break;
                }

            }
        }, mainEx);

        // A pull is skipped while the last custom success is younger than homeRefreshMin minutes.
        // With 5 minutes the window is 300000 ms, so a pull two minutes later only closes the
        // header with finishRefresh(true). Before any success the date is null and every pull
        // reloads.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                DialogUtils.dismissLoadingDialog();
                if (lastRequestSuccessDate != null) {
                    long lastReq = lastRequestSuccessDate;
                    if (System.currentTimeMillis() - lastReq < (homeRefreshMin * 60 * 1000)) {//距离最后一次成功请求时间太短，不予刷新
                        mSmartRefreshLayout.finishRefresh(true);
                    } else {
                        loadChildModularData(true);
                    }
                } else {
                    loadChildModularData(true);
                }
            }
        });

    }

    private void initSrl() {
        // The header does not push the content down, and the list ignores touches while a refresh
        // runs.
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        // Replaced by the throttled listener that initData registers later.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadChildModularData(true);
            }
        });
    }

    private void initRv() {
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
                false);
        mainEx.setLayoutManager(mLinearLayoutManager);

        mBaseRecyclerAdapter = new BaseRecyclerAdapter(mChildModularDataList, getContext());
        mBaseRecyclerAdapter.setPageType(0);
        mBaseRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadChildModularData(false);
            }
        }, mainEx);

        mainEx.setAdapter(mBaseRecyclerAdapter);
    }

    /**
     * @param isLoadRefresh 是否为刷新加载
     */

    private void loadChildModularData(boolean isLoadRefresh) {
        // Closes any dialog left over from a previous request before starting a new one.
        DialogUtils.dismissLoadingDialog();

        // Without a network the request is dropped: the loading state is cleared and a no-network
        // toast is shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            dismissRequestLoading();
            ToastUtil.showNoNetwork(getActivity());
            return;
        }
        // Custom mode sends the customer id, coordinates, store id and template id, and passes
        // customDataManager along. Store mode sends the coordinates and the current city.
        if (nowType == -1) {

            getPresenter().getCustomFoundData(isLoadRefresh,
                    AppSession.getCustomerId(), longitude, latitude,
                    AppSession.userInfo.getStoreId(), mTemplateid, customDataManager);

        } else {
            getPresenter().getStoreListByLocation(isLoadRefresh, longitude, latitude, currentCity);
        }

    }

    private void initLocation() {
        // The lookup is asynchronous. Coordinates and city change only when the callback fires, so
        // loads started earlier use the App's stored position.
        LbsUtils.requestLocationLegacy(getActivity(), new LdyLBSCallback() {
            @Override
            public void locationData(BaseMapLocation locationInfo) {
                latitude = locationInfo.getLatitude();
                longitude = locationInfo.getLongitude();
                currentCity = locationInfo.getCity();
            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter's timer is cleared here because its views are going away with this view.
        if (mainEx != null && mBaseRecyclerAdapter != null) {
            //清除定时器
            mBaseRecyclerAdapter.clearTimer();
        }
        // The check means nothing is unregistered if this fragment never subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }


    }


    @Override
    public void getModularDataSuccess(boolean isLoadRefresh, ResponseResult jsonRoot) {
        //处理模块数据
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
        // A null response only stops the refresh. A missing "total" or "homeDataList" key is
        // printed and leaves the list unchanged.
        if (jsonRoot != null) {
            try {
                mTotal = jsonRoot.getInt("total");
                String subModularListStr = jsonRoot.getString("homeDataList");
                // Parsing of the list string is handed to customDataManager, which was created
                // with this fragment as its callback.
                customDataManager.setHomeData(isLoadRefresh, subModularListStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void getCustomFoundDataError() {
        // Assumes the host is a BaseActivity; with any other activity this cast throws.
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissRequestLoading();
        }
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void getStoreListByLocationSuccess(boolean isLoadRefresh, List<SubbranchInfoBean> storeListByLocationResponse, int total) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissRequestLoading();
        }

        // On the first store result the RecyclerView switches adapters and takes the list whole,
        // whatever isLoadRefresh says.
        if (mainEx.getAdapter() != nearByStoreAdapter) {
            mainEx.setAdapter(nearByStoreAdapter);
            // Either coordinate being nonzero counts as a known location; for example, latitude 0
            // with longitude 113.2 still counts.
            boolean isHasCustomLocation = latitude != 0 || longitude != 0;
            nearByStoreAdapter.setHasLocation(isHasCustomLocation);
            nearByStoreAdapter.setNewData(storeListByLocationResponse);
        } else {
            if (isLoadRefresh) {
                nearByStoreAdapter.setNewData(storeListByLocationResponse);
            } else {
                nearByStoreAdapter.addData(storeListByLocationResponse);
            }
        }
        // If no rows remain after the update, the empty layout is shown.
        if(nearByStoreAdapter.getItemCount()==0)
            nearByStoreAdapter.setEmptyView(R.layout.empty_view_found_all_empty);

        mSmartRefreshLayout.finishRefresh(true);
        // Paging ends when the loaded count equals total. With total 25, a first page of 20 keeps
        // load-more open, and a second page of 5 brings the count to 25 and ends it.
        if (nearByStoreAdapter.getData().size() == total) {
            nearByStoreAdapter.loadMoreEnd();
        } else {
            nearByStoreAdapter.loadMoreComplete();
        }

    }

    @Override
    public void getStoreListByLocationError() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissRequestLoading();
        }
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
    }
    @Override
    public void requestSuccess(List<BaseDataBean> data) {

    }
    @Override
    public void requestSuccess(boolean refresh, List<BaseDataBean> data) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissRequestLoading();
        }
        // Page 0 switches to store mode and starts a store-list refresh instead of showing the
        // custom data.
        if (getPresenter().getCurrentPage() == 0) {

            nowType = 1;
            loadChildModularData(true);
        } else {
            // Any other page counts as a custom success: it records the time for refresh
            // throttling, returns to custom mode and allows custom load-more.
            lastRequestSuccessDate =  System.currentTimeMillis();
            nowType = -1;
            isFirstRequestSuccess = true;
            if (refresh) {
                mBaseRecyclerAdapter.setNewData(data);
            } else {
                mBaseRecyclerAdapter.addData(data);
            }

            // Paging stops on an empty page or once the adapter holds at least mTotal items, for
            // example 40 of a total of 40. Otherwise checkLoadMore decides using the presenter's
            // page size.
            if (data.size() == 0 || mBaseRecyclerAdapter.getData().size() >= mTotal) {
                mBaseRecyclerAdapter.loadMoreEnd(false);
            } else {
                checkLoadMore(refresh, mBaseRecyclerAdapter, mTotal,  getPresenter().getPageSize());
            }
        }
    }
    @Override
    public void requestError() {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).dismissRequestLoading();
        }
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
    }
    @NonNull
    @Override
    public FoundPresenter createPresenter() {
        return new FoundPresenter(getContext());
    }

}
