/*
 * Drives the home tab through CustomFragmentPresenter, which answers through the View callbacks
 * below. The first lazy load asks for the location, to fill an empty address bar, and requests the
 * tabs with loadLayoutType. Tabs arrive in getDataSuccess, which swaps in a new pager adapter. The
 * store button asks for the store list, and the popup's pick submits the switch. A successful
 * switch saves the new store id and posts a RefreshEvent, which this fragment also receives, so
 * the tabs reload. The fragment is on the EventBus from view creation until onDestroyView.
 */
package app.zalletix.a16010.view.homepage.newmain;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.AddressSwitchEvent;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.javabean.custompage.TabListBean;
import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchStoreBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchStoreListBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.sdk.lbs.LdyLBSCallback;
import app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch.HomeAddressSwitchActivity;
import app.zalletix.a16010.view.homepage.custompage.CustomFragmentContract;
import app.zalletix.a16010.view.homepage.custompage.CustomFragmentPagerAdapter;
import app.zalletix.a16010.view.homepage.custompage.CustomFragmentPresenter;
import app.zalletix.a16010.view.homepage.custompage.SwitchStorePop;

import com.u1city.module.common.ResponseResult;

import moncity.amapcenter.BaseMapLocation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The home (首页) tab: the address bar (opens the home address switch), the store switch, and the
 * home template's tabs, a MultHomePageFragment each. A new store or address loads them again.
 */
public class HomeFragment extends LdyBaseMvpFragment<CustomFragmentContract.View, CustomFragmentPresenter>
        implements CustomFragmentContract.View {
    /**
     * Shows the located city until an address is chosen; AddressSwitchEvent overwrites it.
     */
    private TextView mAddressTv;
    private TabLayout mTabs;
    private ViewPager mPager;
    /**
     * Null until the first tab list arrives, then replaced on each new list.
     */
    private CustomFragmentPagerAdapter mPagerAdapter;
    private SwitchStorePop mSwitchStorePop;

    @NonNull
    @Override
    public CustomFragmentPresenter createPresenter() {
        return new CustomFragmentPresenter(mContext);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void onViewCreatedMvp() {
        final View view = getView();
        mAddressTv = (TextView) view.findViewById(R.id.home_address_tv);
        mAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, HomeAddressSwitchActivity.class));
            }
        });
        view.findViewById(R.id.home_store_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current store id and the customer's saved coordinates, as strings; the
                // list comes back in getEnableSwitchStoreListSuccess.
                getPresenter().loadSwitchStoreList(AppSession.userInfo.getStoreId(), String.valueOf(App.getContext().customerLng),
                        String.valueOf(App.getContext().customerLat));
            }
        });
        // Created once per view. A pick only submits the switch, and the answer arrives in
        // switchStoreSuccess.
        mSwitchStorePop = new SwitchStorePop(mContext, new SwitchStorePop.ISelectStoreListener() {
            @Override
            public void result(SwitchStoreBean store) {
                getPresenter().submitSwitchStore(store.getStoreId());
            }
        });
        mPager = (ViewPager) view.findViewById(R.id.main_vp);
        mTabs = (TabLayout) view.findViewById(R.id.sliding_tabs);
        // The tab strip follows whatever adapter the pager holds, so the later setAdapter calls in
        // getDataSuccess update the tabs.
        mTabs.setupWithViewPager(mPager);
        // Paired with the unregister in onViewCreatedMvp's counterpart, onDestroyView, so events
        // only arrive while the views exist.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void lazyLoadData() {
        // Fills the bar with the located city only while it is still empty, so an address chosen
        // earlier is kept.
        LbsUtils.requestLocation(new LdyLBSCallback() {
            @Override
            public void locationData(BaseMapLocation location) {
                if (mAddressTv != null && mAddressTv.getText().length() == 0) {
                    mAddressTv.setText(location.getCity());
                }
            }
        });
        // Same request that RefreshEvent repeats later.
        getPresenter().loadLayoutType(AppSession.getCustomerId(), 0);
    }

    /**
     * Reloads the tabs after a store switch (posted by switchStoreSuccess) or any other
     * RefreshEvent; the event's coordinates and city code are not read here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        getPresenter().loadLayoutType(AppSession.getCustomerId(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressSwitchEvent event) {
        mAddressTv.setText(event.getDetailAddress());
    }

    @Override
    public void getDataSuccess(TemplateTabListBean data) {
        if (data == null) {
            return;
        }
        // The adapter keeps the pages it made, so new tabs get a new adapter (the old one drops its
        // pages first).
        if (mPagerAdapter != null) {
            mPagerAdapter.setData(new ArrayList<TabListBean>());
        }
        mPagerAdapter = new CustomFragmentPagerAdapter(getChildFragmentManager());
        // Page type 0 is the home page, matching BaseRecyclerAdapter's page types.
        mPagerAdapter.setPageType(0);
        mPager.setAdapter(mPagerAdapter);
        mPagerAdapter.setData(data.getTemplateTabList());
        // A single tab needs no strip; the strip shows only for two or more pages.
        mTabs.setVisibility(mPagerAdapter.getCount() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getDataError() {
        // The callback has shown the backend's refusal; the tabs stay as they were.
    }

    @Override
    public void getEnableSwitchStoreListSuccess(SwitchStoreListBean bean) {
        // Anchors the popup under the home bar and hands it the customer's coordinates.
        mSwitchStorePop.show(getView().findViewById(R.id.home_bar_ll), bean, String.valueOf(App.getContext().customerLng),
                String.valueOf(App.getContext().customerLat));
    }

    @Override
    public void getDefaultDeliverySuccess(String guideId, String deliveryType, String originPrice, String typeName) {
    }

    @Override
    public void switchStoreSuccess(ResponseResult httpResponse) {
        // The new store id is read from the response's storeId value and saved to the session. The
        // store button reads the id from there on its next tap.
        AppSession.userInfo.setStoreId(httpResponse.getValue("storeId"));
        RefreshEvent event = new RefreshEvent();
        event.setLatitude(String.valueOf(App.getContext().customerLat));
        event.setLongitude(String.valueOf(App.getContext().customerLng));
        event.setCityPhoneCode(App.getContext().customerCityPhoneCode);
        // This fragment's own subscriber receives the event on the main thread and reloads the
        // tabs.
        EventBus.getDefault().post(event);
    }

    @Override
    public void onDestroyView() {
        // Matches the register in onViewCreatedMvp; the popup is destroyed together with the view
        // that created it.
        EventBus.getDefault().unregister(this);
        mSwitchStorePop.destroy();
        super.onDestroyView();
    }
}
