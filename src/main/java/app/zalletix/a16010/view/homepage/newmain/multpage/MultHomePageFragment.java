/*
 * Shows a home page built from one template's modules in a pull-to-refresh list, and opens an
 * unread-coupon dialog and a guide invite dialog one at a time. On first load it shows the cached
 * response for the template, then half a second later runs a refresh through the presenter. The
 * presenter's success callback caches the raw JSON and passes the module list to
 * CustomDataPresenter, which is given this fragment as its callback so that requestSuccess fills
 * or extends the adapter. A pull-to-refresh sends no request while the last successful refresh is
 * within the configured number of minutes. The two dialogs share isShowingDialog plus one waiting
 * flag each, so whichever arrives second opens when the first is dismissed.
 */
package app.zalletix.a16010.view.homepage.newmain.multpage;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.center.CartManager;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.homepage.HomeInviteGuiderPopup;
import app.zalletix.a16010.model.javabean.homepage.NoReadCouponBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.sdk.lbs.LdyLBSCallback;
import app.zalletix.a16010.utils.DialogUtils;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.ScrollTopUtils;
import app.zalletix.a16010.view.coupon.NewCouponActivity;
import app.zalletix.a16010.view.coupon.VoucherDetailNewActivity;
import app.zalletix.a16010.view.customView.GetCouponDialog;
import app.zalletix.a16010.view.distribution.HomeGuiderInviteDialog;
import app.zalletix.a16010.view.homepage.customadapter.adapter.BaseRecyclerAdapter;
import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataCallback;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataPresenter;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.network.NetworkUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import moncity.amapcenter.BaseMapLocation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 四宫格式首页 模块化
 */

public class MultHomePageFragment extends LdyBaseMvpFragment<MultHomePageContract.View, MultHomePagePresenter> implements CustomDataCallback, MultHomePageContract.View {


    /**
     * 传递参数KEY
     */
    private static final String INTENT_TEMPLATE_ID_KEY = "TEMPLATEID";

    /**
     * 防抖时间
     */
    private static final long THROTTLE_TIME = 1000L;

    /**
     * 毫秒单位（1分钟）
     */
    private static final long MILLISECONDS_OF_1_MINUTE = 60 * 1000L;

    /**
     * 弹出导购邀请标记
     */
    private static final String SHOW_DIALOG_INVITED_NOT_OPEN = "1";

    /**
     * 显示底部视图的最少模块数
     */
    private static final int SHOW_FOOTER_MIN_MODULAR_NUMBER = 6;

    @LayoutRes
    private final static int FRAGMENT_LAYOUT_RES_ID = R.layout.fragment_mult_home_page;

    /***缓存刷新等待时间*/
    private static final long DELAY_REFRESH_TIME_AFTER_CACHE = 500L;


    /**
     * Filled by the generated view binder from these ids; the fields are null again after unbind.
     */
    @Bind(R.id.home_mult_page_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.home_mult_page_rv)
    RecyclerView mRvMain;
    @Bind(R.id.home_mult_page_fab_iv)
    ImageView mIvScroll2Top;

    /**
     * 模板id
     */
    private String mTemplateId;

    /**
     * Starts from the customer position stored on App in initParams and is overwritten by each
     * location callback; sent with every module request together with mLatitude.
     */
    private double mLongitude;

    private double mLatitude;

    /**
     * Turns a homeDataList JSON string into module beans and reports them back to this fragment
     * through requestSuccess.
     */
    private CustomDataPresenter mCustomDataManager;
    /**
     * Total module count from the latest response or cache; compared with the adapter's size to
     * end load-more and with 6 to decide on the footer.
     */
    private int mTotal;
    /**
     * Also copied to App.getContext().distance whenever it is read, so both hold the same value.
     */
    private String mDistance;
    private BaseRecyclerAdapter mBaseRecyclerAdapter;
    /**
     * Inflated once and reused: loadChildModularData hides it at the start of each load, and
     * addFootView shows it again.
     */
    private View mFooterView;
    /**
     * Created empty in initParams and handed to the adapter in initRv, so initParams must run
     * first.
     */
    private List<? extends BaseDataBean> mChildModularDataList;
    /**
     * Raw JSON string of the last refreshed response for this template, as saved by
     * getMultHomeChildModularDataSuccess.
     */
    private String mHomeCache;

    /**
     * 刷新时间
     */
    private int mHomeRefreshMin;
    /**
     * Set only after a successful refresh; while null, isInCacheTime returns false and every
     * refresh sends a request.
     */
    private Date mLastRequestSuccessDate;

    /**
     * True from the moment either dialog is opened until its dismiss listener runs.
     */
    private boolean isShowingDialog = false;

    /**
     * Set when coupon data arrives while the invite dialog is open; the invite dialog's dismiss
     * listener then opens the coupon dialog.
     */
    private boolean isWaitCoupon = false;

    private boolean isWaitInvite = false;

    /**
     * Coupon data held while waiting; it is not cleared after being shown.
     */
    private NoReadCouponBean mNoReadCouponBean;

    /** The invite popup's data, held while it waits behind the coupon dialog. */
    private HomeInviteGuiderPopup mWaitInvitePopup;

    /**
     * 通过 模板id 实例化 Fragment
     */
    public static MultHomePageFragment newInstance(String templateId) {
        // The template id goes into the arguments bundle so that onCreate can read it back, also
        // after the fragment is recreated.
        Bundle args = new Bundle();
        args.putString(INTENT_TEMPLATE_ID_KEY, templateId);
        MultHomePageFragment fragment = new MultHomePageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments getArguments returns null, the lookup throws, and mTemplateId stays
        // null.
        try {
            Bundle intentBundle = getArguments();
            mTemplateId = intentBundle.getString(INTENT_TEMPLATE_ID_KEY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new helper is made on each view creation, bound to this fragment as its callback.
        mCustomDataManager = new CustomDataPresenter(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @NonNull
    @Override
    public MultHomePagePresenter createPresenter() {
        return new MultHomePagePresenter(getContext());
    }

    @Override
    protected void onViewCreatedMvp() {
        // initParams must precede initView because initRv passes mChildModularDataList, created
        // there, to the adapter.
        initParams();
        initView();
    }


    private void initView() {
        initSrl();
        initRv();
        initScrollTopView();
    }

    private void initScrollTopView() {
        ScrollTopUtils.bind(mRvMain, mIvScroll2Top);
        // throttleFirst lets only the first tap in each 1000 ms window through, so a double tap
        // scrolls once; the button is hidden right away after scrolling.
        RxView.clicks(mIvScroll2Top)
                .throttleFirst(THROTTLE_TIME, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        mRvMain.scrollToPosition(0);
                        mIvScroll2Top.setVisibility(View.GONE);
                    }
                });
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRvMain.setLayoutManager(linearLayoutManager);
        mBaseRecyclerAdapter = new BaseRecyclerAdapter(mChildModularDataList, getContext());
        // 首页模块传 pageType = 0
        mBaseRecyclerAdapter.setPageType(0);

        // A load-more request passes false, so the next page is appended rather than replacing the
        // list.
        mBaseRecyclerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadChildModularData(false);
            }
        }, mRvMain);

        mRvMain.setAdapter(mBaseRecyclerAdapter);
        mRvMain.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        // Only the start of a drag notifies the cart manager, and only while the
                        // session flag allows it; the other scroll states do nothing.
                        if (AppSession.scrollNotifyEnabled) {
                            CartManager.getInstance().onHomeListDragged();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initSrl() {
        // The list stays in place while the header is pulled, and touches on it are blocked during
        // a refresh.
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);//刷新的时候，禁止内容联动

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull goes through the same path as the delayed first load, so it too is
                // skipped inside the cache window.
                loadChildModularData(true);
            }
        });
    }


    /**
     * 根据 模板id 加载 首页子模块数据
     */
    private void loadChildModularData(boolean isPullToRefresh) {
        // The footer is hidden before every load so that it only shows again once addFootView
        // decides the list is complete.
        DialogUtils.dismissLoadingDialog();
        if (mFooterView != null) {
            mFooterView.setVisibility(View.GONE);
        }
        // With no network nothing is requested; the loading indicator closes and a toast is shown.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            dismissRequestLoading();
            ToastUtil.showNoNetwork(getActivity());
        } else {
            if (isPullToRefresh) {
                // Only a refresh shows the loading indicator and asks for a new position; the
                // position comes back through a callback, so the request below uses the
                // coordinates held at that moment.
                showRequestLoading();
                getCurLatestLocation();
            }
            // Without the session's customer (AppSession.userInfo) nothing is requested and the
            // loading indicator is closed.
            if (AppSession.userInfo == null) {
                dismissRequestLoading();
                mSmartRefreshLayout.setEnableRefresh(true);
                mSmartRefreshLayout.finishRefresh();
                return;
            }
            // 下拉刷新且仍在缓存时间内时不重新请求
            if (isPullToRefresh && isInCacheTime()) {
                dismissRequestLoading();
                mSmartRefreshLayout.setEnableRefresh(true);
                mSmartRefreshLayout.finishRefresh();
            } else {
                // The outcome returns through getMultHomeChildModularDataSuccess or
                // getMultHomeChildModularDataFail with the same flag.
                getPresenter().requestChildModularData(isPullToRefresh, mTemplateId, mLongitude, mLatitude);
            }
        }
    }

    /**
     * 检查是否在缓存时间里
     * 请求成功时间为空：false
     * 在请求成功缓存时间内：true
     * 不在请求成功缓存时间内：false
     */
    private boolean isInCacheTime() {
        // No successful refresh yet means there is no window to be inside.
        if (mLastRequestSuccessDate == null) {
            return false;
        }
        Date currentDate = new Date();
        long lastRequestDateTime = mLastRequestSuccessDate.getTime();
        // Example: mHomeRefreshMin of 5 gives a 300,000 ms window; a success 200 seconds ago gives
        // 200,000 < 300,000, so true. With 0 minutes the window is 0 ms and a non-negative elapsed
        // time never passes the test.
        return currentDate.getTime() - lastRequestDateTime < MILLISECONDS_OF_1_MINUTE * mHomeRefreshMin;
    }

    private void initParams() {
        mLongitude = App.getContext().customerLng;
        mLatitude = App.getContext().customerLat;
        // Refresh interval in minutes, used as the cache window in isInCacheTime.
        mHomeRefreshMin = LocationUtils.getHomeRefreshMinutes(getContext());
        mChildModularDataList = new ArrayList<>();
    }

    @Override
    protected int setLayoutResId() {
        return FRAGMENT_LAYOUT_RES_ID;
    }


    @Override
    protected void lazyLoadData() {
        // Order: indicator shown, position requested, unread coupons requested, cached modules
        // shown and a refresh scheduled, then the invite popup requested.
        showRequestLoading();
        getCurLatestLocation();
        checkHasNoReadCouponOrNot();
        // 初始化 子模块内容模块
        getChildModularData();
        // The invite popup is requested only while the stored invite flag is empty or "0".
        if (StringUtils.isEmpty(LocationUtils.getInviteGuiderFlag()) || "0".equals(LocationUtils.getInviteGuiderFlag())) {
            //获取导购弹窗邀请数据
            getPresenter().requestCustomerInviteGuiderPopup();
        }
    }

    /**
     * 加载首页模块数据(先加载缓存，延时后再刷新)
     */
    @SuppressWarnings("unchecked")
    private void getChildModularData() {
        // The cache is read even when offline, but it is parsed only when the network is
        // available.
        mHomeCache = LocationUtils.getHomeCache(mTemplateId);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtil.showNoNetwork(getActivity());
        } else {
            //先加载缓存，等到刷新后再刷新
            parseCache();
            loadLatestDataDelay();
        }
    }

    private void loadLatestDataDelay() {
        // The timer runs on the io scheduler and its result is delivered on the main thread,
        // because loadChildModularData touches views.
        Observable.timer(DELAY_REFRESH_TIME_AFTER_CACHE, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        loadChildModularData(true);
                    }
                });
    }

    private void parseCache() {
        // The cache keeps the raw response, whose "result" field holds the payload, read as text
        // and parsed again.
        if (!TextUtils.isEmpty(mHomeCache)) {
            // The cache holds the whole response; its "result" field holds the payload as text and
            // is parsed a second time. If "result" is missing, optString gives "", the parse
            // throws JSONException, and nothing from the cache is shown.
            try {
                JSONObject json = new JSONObject(mHomeCache);
                String result = json.optString("result");
                JSONObject data = new JSONObject(result);

                mDistance = data.optString("distance");
                App.getContext().distance = mDistance;
                mTotal = data.optInt("total");
                String dataList = data.optString("homeDataList");
                // Passing true treats cached modules as a refresh, so they replace whatever the
                // adapter holds.
                mCustomDataManager.setHomeData(true, dataList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    private void checkHasNoReadCouponOrNot() {
        getPresenter().requestNoReadCouponList();
    }

    /**
     * 获取当前的位置信息
     */
    private void getCurLatestLocation() {
        // Without an attached activity no position is requested and the old coordinates remain.
        if(getActivity() != null){
            LbsUtils.requestLocationLegacy(getActivity(), new LdyLBSCallback() {
                @Override
                public void locationData(BaseMapLocation location) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                }
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the adapter's timer and unregisters from EventBus only if registered, so a
        // fragment that never registered does not fail here.
        if (mBaseRecyclerAdapter != null) {
            mBaseRecyclerAdapter.clearTimer();
        }
        if ((EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 获取子模块数据成功
     */
    @Override
    public void requestSuccess(boolean isPullToRefresh, List<BaseDataBean> dataList) {
        // A null list changes nothing; a refresh replaces the adapter's data and a further page is
        // appended.
        if (dataList != null) {
            if (isPullToRefresh) {
                mBaseRecyclerAdapter.setNewData(dataList);
            } else {
                mBaseRecyclerAdapter.addData(dataList);
            }

            // Example: mTotal 10 and the adapter now holds 10 items, so the list is complete and
            // the footer shows; with 8 items, checkLoadMore decides from the page size whether
            // more can load. An empty page also ends the list.
            if (dataList.size() == 0 || mBaseRecyclerAdapter.getData().size() >= mTotal) {
                addFootView();
            } else {
                checkLoadMore(isPullToRefresh, mBaseRecyclerAdapter, mTotal, getPresenter().getPageSize());
            }
        }
    }

    @Override
    public void requestSuccess(List<BaseDataBean> dataList) {

    }

    @Override
    public void getMultHomeChildModularDataSuccess(boolean isPullToRefresh, ResponseResult response) {
        // Loading and refresh state end first, even when the response is null.
        dismissRequestLoading();
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
        if (response != null) {
            // Only refresh responses are cached and timestamped, so the cache and the cache window
            // both follow the latest refresh; further pages are never cached.
            if (isPullToRefresh) {
                // 缓存数据
                LocationUtils.saveHomeCache(response.getRawJson().toString(), mTemplateId);
                mLastRequestSuccessDate = new Date();
            }
            try {
                // getInt throws if "total" is missing, and then distance and the module list are
                // not read either.
                mTotal = response.getInt("total");
                mDistance = response.getString("distance");
                App.getContext().distance = mDistance;
                String dataList = response.getString("homeDataList");
                // The raw homeDataList string is parsed by the helper, which calls requestSuccess
                // with the beans.
                mCustomDataManager.setHomeData(isPullToRefresh, dataList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void requestError() {
       // Parse errors are logged and fail the load-more row (the refresh has ended already).
       LogUtil.e("MultHomePageFragment", "parse error");
       mBaseRecyclerAdapter.loadMoreFail();
    }

    @Override
    public void getMultHomeChildModularDataFail(boolean isPullToRefresh) {
        // A failed refresh keeps the current list; only a failed further page marks load-more as
        // failed.
        dismissRequestLoading();
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
        if (!isPullToRefresh) {
            mBaseRecyclerAdapter.loadMoreFail();
        }
    }

    @Override
    public void getNoReadCouponListSuccess(NoReadCouponBean bean) {
        // No bean or no coupons means no dialog and nothing is stored.
        if (bean == null || CollectionUtils.isEmpty(bean.getCouponList())){
            return;
        }
        // If a dialog is already open, the data waits and the invite dialog's dismiss listener
        // shows it.
        if (!isShowingDialog) {
            showCouponDialog(bean);
        }
        else{
            isWaitCoupon = true;
            mNoReadCouponBean = bean;
        }
    }

    @Override
    public void getCustomerInviteGuiderPopupSuccess(HomeInviteGuiderPopup processGuiderPopup) {
        if (processGuiderPopup == null)
            return;
        // Only a popup flag equal to "1" leads to a dialog; any other value is ignored.
        if (SHOW_DIALOG_INVITED_NOT_OPEN.equals(processGuiderPopup.getIsShowPopup())) {
            if (!isShowingDialog) {
                showInviteGuiderDialog(processGuiderPopup);
            }
            else {
                isWaitInvite = true;
                mWaitInvitePopup = processGuiderPopup;
            }
        }
    }

    private void showInviteGuiderDialog(@Nullable HomeInviteGuiderPopup processGuiderPopup) {
        // Both flags are set before the dialog opens, so data arriving meanwhile is queued instead
        // of opening a second dialog.
        isShowingDialog = true;
        isWaitInvite = false;
        HomeGuiderInviteDialog homeGuiderInviteDialog = new HomeGuiderInviteDialog(getActivity(), processGuiderPopup);
        homeGuiderInviteDialog.show();
        homeGuiderInviteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is cleared before a waiting coupon dialog opens, which sets it again.
                isShowingDialog = false;
                if (isWaitCoupon
                        && mNoReadCouponBean != null) {
                    showCouponDialog(mNoReadCouponBean);
                }
            }
        });

    }

    /**
     * Marks a dialog as open and clears the coupon wait, so the same waiting data is not opened
     * twice.
     */
    private void showCouponDialog(NoReadCouponBean bean) {
        isShowingDialog = true;
        isWaitCoupon = false;
        final GetCouponDialog dialog = new GetCouponDialog();
        dialog.setData(getActivity(), bean);
        dialog.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped coupon's type, record id, code and terminal are passed to the voucher
                // detail screen, then the dialog closes, which runs its dismiss listener.
                NoReadCouponBean.NoReadCoupon noReadCoupon = (NoReadCouponBean.NoReadCoupon) adapter.getData().get(position);
                Intent intent2 = new Intent();
                intent2.putExtra("CouponType", NumberUtils.toInt(noReadCoupon.getCouponType()));
                intent2.putExtra("recordId", noReadCoupon.getRecordId());
                intent2.putExtra("couponCode", noReadCoupon.getCouponCode());
                intent2.putExtra("useCouponTerminal", NumberUtils.toInt(noReadCoupon.getUseCouponTerminal()));
                intent2.putExtra("isHistoryCoupon", false);
                intent2.setClass(getActivity(), VoucherDetailNewActivity.class);
                startActivity(intent2);
                dialog.dismiss();
            }
        });
        dialog.setOnOkClickListener(new GetCouponDialog.OnOkClickListener() {
            @Override
            public void toMoreClick(View view) {
                // The "more" action opens the full coupon list and closes this dialog.
                startActivity(new Intent(getActivity(), NewCouponActivity.class));
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The flag is cleared before a waiting invite dialog opens, which sets it again.
                isShowingDialog = false;
                if (isWaitInvite){
                    showInviteGuiderDialog(mWaitInvitePopup);
                }
            }
        });
    }

    /**
     * 动态添加footview
     */
    public void addFootView() {
        // Example: 7 modules in total show the footer, while 6 or fewer show none; load-more ends
        // in both cases.
        if (mTotal > SHOW_FOOTER_MIN_MODULAR_NUMBER) {
            // Inflated on first use; later calls make the hidden footer visible again.
            if (mFooterView == null) {
                mFooterView = getFooterView();
            } else {
                mFooterView.setVisibility(View.VISIBLE);
            }
            // The footer is added only when the adapter has none, so repeated calls never stack
            // footers.
            if (mBaseRecyclerAdapter.getFooterLayoutCount() == 0) {
                mBaseRecyclerAdapter.addFooterView(mFooterView, 0);
            }
        }

        // Ends load-more for good; passing true hides the "no more data" row.
        mBaseRecyclerAdapter.loadMoreEnd(true);
    }

    private View getFooterView() {
        // Inflated without a parent because the adapter attaches it as a footer.
        View footerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_foot_newhome, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                // Tapping the footer sends a broadcast with this action string; getActivity() must
                // be non-null when the tap happens.
                mIntent.setAction("ACTION_TO_GOODS_FRAGMENT");
                getActivity().sendBroadcast(mIntent);
            }
        });
        return footerView;
    }

}
