/*
 * Shows one custom page's content, identified by a template id in the fragment arguments, as a
 * list with pull to refresh and load more. A pull to refresh or a load-more request calls the
 * presenter, which answers through getCustomerHomeResult or getCustomerHomeFail with the same
 * refresh flag. The result either replaces or extends the list, and it also shows or hides a
 * shopping-cart widget. While the view exists, the fragment listens on the event bus for cart
 * count changes and updates the cart badge.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.modelWork.CartAnimationWork;
import app.zalletix.a16010.utils.DialogUtils;
import app.zalletix.a16010.view.homepage.customadapter.adapter.BaseRecyclerAdapter;
import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;
import app.zalletix.a16010.view.homepage.customadapter.bean.PageDataBean;
import app.zalletix.a16010.view.shopcart.event.CartCountEvent;
import app.zalletix.a16010.view.widgets.ShoppingCarView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageFragment extends LdyBaseMvpFragment<PageContract.View,PagePresenter>implements PageContract.View {


    private BaseRecyclerAdapter mAdapter;
    private static final String TEMPLATEID = "TEMPLATEID";

    @Bind(R.id.main_rv)
    RecyclerView mMainRv;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.shop_cart_view)
    ShoppingCarView mShopCartView;

    /**
     * Filled from the arguments in onViewCreatedMvp; every request parses it as an int.
     */
    private String mTemplateId;// 各个子栏目模板

    /**
     * The template id travels in the arguments bundle, so it is read back in onViewCreatedMvp.
     */
    public static PageFragment newInstance(String templateId) {
        Bundle args = new Bundle();
        args.putString(TEMPLATEID, templateId);
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register call in onViewCreatedMvp.
        EventBus.getDefault().unregister(this);
    }

    @Override
    @NonNull
    public PagePresenter createPresenter() {
        return new PagePresenter(mContext);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_page;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CartCountEvent event) {
        if (event != null) {
            // Only type 0 updates the badge; events of any other type are ignored.
            switch (event.getType()) {
                case 0:
                    BadgeUtils.setCartBadge(mShopCartView.getCarNumText(), String.valueOf(event.getCount()));
                    break;
            }
        }
    }

    @Override
    protected void lazyLoadData() {
        // This runs the refresh listener below, so the first load is a refresh request.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected void onViewCreatedMvp() {
        mTemplateId = getArguments().getString(TEMPLATEID);
        EventBus.getDefault().register(this);
        initViews();
    }

    private void queryData(boolean isRefresh) {
        getPresenter().getCustomerHome(isRefresh,
                AppSession.getCustomerId() + "",
                App.getContext().customerLng,
                App.getContext().customerLat,
                AppSession.userInfo.getStoreId(),
                Integer.parseInt(mTemplateId));
    }

    private void initViews() {

        //刷新控件
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // Touches on the list are blocked while a refresh is running.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                DialogUtils.dismissLoadingDialog();
                // A refresh asks again for the first page, and the result replaces the list.
                queryData(true);
            }
        });

        //内容控件
        mMainRv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new BaseRecyclerAdapter(null, getContext());
        mAdapter.setPageType(2);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.custom_page_empty, null);
        mAdapter.setEmptyView(emptyView);
        // The empty view stays off until the first result arrives, so a page that has not loaded
        // yet is not shown as empty.
        mAdapter.isUseEmpty(false);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pull to refresh is disabled during load-more so the two requests do not overlap;
                // getCustomerHomeResult or getCustomerHomeFail turns it back on.
                mRefreshLayout.setEnableRefresh(false);
                queryData(false);
            }
        }, mMainRv);

        mMainRv.setAdapter(mAdapter);
    }

    @Override
    public void getCustomerHomeResult(boolean refresh, PageDataBean data) {
        //处理刷新控件
        mRefreshLayout.setEnableRefresh(true);
        // Refresh is turned back on here after load more turned it off, then any running refresh
        // is ended.
        mRefreshLayout.finishRefresh();

        //内容
        mAdapter.isUseEmpty(true);
        if (data == null) {
            if (refresh) {
                // A null answer to a refresh clears the list, which then shows the empty view; a
                // null answer to load more marks that load as failed.
                mAdapter.setNewData(null);
            } else {
                mAdapter.loadMoreFail();
            }
        } else {
            // The cart widget is shown only when the flag is exactly 1, and its count is then
            // fetched again.
            if (data.getIsShowShoppingCart() == 1) {
                //购物车相关
                mShopCartView.setData(data.getDeliveryTypeId());
                mShopCartView.setVisibility(View.VISIBLE);
                CartAnimationWork.refreshCartCount((Activity) mContext, mShopCartView.getCarNumText());
            } else {
                mShopCartView.setVisibility(View.GONE);
            }
            List<BaseDataBean> dataBeanList = data.getData();
            if (!CollectionUtils.isEmpty(dataBeanList)) {
                if (refresh)
                    mAdapter.setNewData(dataBeanList);
                else
                    mAdapter.addData(dataBeanList);
                // The server total and the presenter's page size are passed on to checkLoadMore.
                checkLoadMore(refresh, mAdapter, data.getTotal(), getPresenter().getPageSize());
            } else {
                if (refresh)
                    mAdapter.setNewData(null);
                else
                    mAdapter.loadMoreEnd();
            }
        }

    }

    @Override
    public void getCustomerHomeFail(boolean refresh) {
        // A failed request also turns refresh back on; only a failed load more needs its footer
        // marked as failed.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        if (!refresh) {
            mAdapter.loadMoreFail();
        }
    }
}
