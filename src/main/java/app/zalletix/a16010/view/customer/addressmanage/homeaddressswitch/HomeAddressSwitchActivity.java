/*
 * Lists the customer's delivery addresses beside a map place search and makes the picked one the
 * home address. Tapping a row goes through submitOwnedAddress and picking a search result goes
 * through submitTitleOrSearchAddress. The presenter answers through the two submit...Success
 * callbacks, which both lead to switchAddress. switchAddress posts AddressSwitchEvent and then
 * either closes the screen or offers a store change; a successful change updates the session's
 * store and posts RefreshEvent. The list loads on create and again whenever the
 * ACTION_REFRESH_DELIVERYLIST broadcast arrives, and a CitySelectEvent changes the search city.
 */
package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.AddressSwitchEvent;
import app.zalletix.a16010.model.event.CitySelectEvent;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchAddressBean;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.customer.addressmanage.MapSearchListClickedCallback;
import app.zalletix.a16010.view.customer.addressmanage.addressedit.AddressEditActivity;

import com.amap.api.maps2d.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home tab's address switch: the customer's addresses and a search for any place; the chosen
 * one becomes the home address (AddressSwitchEvent), and when another store serves it the customer
 * may switch to that store (RefreshEvent). Addresses are added or edited in the address form.
 */
public class HomeAddressSwitchActivity extends LdyBaseMvpActivity<HomeAddressSwitchContract.View, HomeAddressSwitchPresenter>
        implements HomeAddressSwitchContract.View, MapSearchListClickedCallback {
    /**
     * Holds the rows of the customer's addresses and is refilled on each list load; item clicks
     * read their beans from it by position.
     */
    HomeAddressSwitchListAdapter mAdapter;
    /**
     * Kept so citySelectEvent can change its city later.
     */
    HomeAddressSwitchMapSearchItem mSearchView;

    /**
     * Reloads the list when ACTION_REFRESH_DELIVERYLIST arrives. This screen starts the address
     * form without asking for a result, so it relies on this broadcast for reloads. Registered in
     * onCreateMvp and unregistered in onDestroy.
     */
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().loadDeliveryAddressList(true);
        }
    };

    @NonNull
    @Override
    public HomeAddressSwitchPresenter createPresenter() {
        return new HomeAddressSwitchPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreateMvp() {
        // Needed for citySelectEvent; paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        getImmersion().titleBar(findViewById(R.id.address_list_search_bar_ll), true);
        mAdapter = new HomeAddressSwitchListAdapter(R.layout.item_speed_delivery_address_manage);
        RecyclerView list = (RecyclerView) findViewById(R.id.address_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the row's bean as an owned address with the session's store id and type 1;
                // the answer arrives in submitSelectedDeliveryAddressOfOwnedListSuccess.
                getPresenter().submitOwnedAddress(AppSession.userInfo.getStoreId(), mAdapter.getItem(position), 1);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child view the adapter registers opens the form on that row's address.
                edit(mAdapter.getItem(position));
            }
        });
        findViewById(R.id.address_list_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(null);
            }
        });
        // Built on an empty MapInfoBean; the last argument makes this activity the callback, so
        // picks reach clickMapSearchItemCallback.
        mSearchView = new HomeAddressSwitchMapSearchItem(this, (ImageView) findViewById(R.id.map_address_search_bar_back_iv),
                (TextView) findViewById(R.id.map_address_search_bar_cur_city_tv), (EditText) findViewById(R.id.map_address_search_bar_input_et),
                (TextView) findViewById(R.id.map_address_search_bar_cancel_tv), (RecyclerView) findViewById(R.id.address_list_search_rv),
                new MapInfoBean(), this);
        mSearchView.bindAdapter(new HomeAddressSwitchMapSearchAdapter(R.layout.item_speed_delivery_address_manage_search, null,
                (MapView) findViewById(R.id.address_list_gone_mv)), true, false);
        // Opens the search on the customer's current city, passing the code first and then the
        // label.
        mSearchView.setCityAndLabel(App.getContext().customerCityPhoneCode, App.getContext().customerCity);
        registerReceiver(mRefreshReceiver, new IntentFilter("ACTION_REFRESH_DELIVERYLIST"));
        getPresenter().loadDeliveryAddressList(true);
    }

    private void edit(AddressBean address) {
        // The extra isFromHomeAddressSwitch with value 1 marks the form as opened from here. The
        // form is started without a result.
        Intent intent = new Intent(this, AddressEditActivity.class).putExtra("isFromHomeAddressSwitch", 1)
                .putExtra("cityName", App.getContext().customerCity)
                .putExtra("cityCode", App.getContext().customerCityPhoneCode);
        // A null address opens an empty form, for a new address.
        if (address != null) {
            intent.putExtra("key_addressInfo", address);
        }
        startActivity(intent);
    }

    @Override
    public void clickMapSearchItemCallback(MapInfoBean place) {
        // Only the detail address is set on this bean, and switchAddress reads only that field
        // from the bean it receives.
        AddressBean address = new AddressBean();
        address.setDetailAdress(place.getLocationDetailAddress());
        // The presenter hands the first three on as deliveryId ("0": a new address), guiderId and
        // type (1: the home address switch).
        getPresenter().submitTitleOrSearchAddress("0", "", "1", "", "", place.getProvince(), place.getCurrentCity(),
                place.getSelectedRegionName(), "", place.getLocationAddress(), place.getLocationDetailAddress(), "", "", "",
                place.getLocationAddress(), place.getLocationDetailAddress(), place.getRegionCode(), place.getLongitude(),
                place.getLatitude(), "", 1, 1, address);
    }

    @Override
    public void submitSelectedDeliveryAddressOfTitleOrSearchListSuccess(ResponseResult info, AddressBean addressBean) {
        switchAddress(info, addressBean);
    }

    @Override
    public void submitSelectedDeliveryAddressOfOwnedListSuccess(ResponseResult info, AddressBean addressBean) {
        switchAddress(info, addressBean);
    }

    /**
     * Makes the address the home address; when another store serves it, asks whether to switch.
     */
    private void switchAddress(ResponseResult info, AddressBean address) {
        // Comes before the early return, so the mode changes whether or not a store switch is
        // offered.
        LocationUtils.setLocationMode(1);
        // The result JSON gives the city and position of the new address and the store that serves
        // it.
        final SwitchAddressBean switched = JsonHelper.getInstance().fromJson(info.getResult(), SwitchAddressBean.class);
        // Posted before any dialog, so the home address changes even if the customer keeps the
        // current store.
        EventBus.getDefault().post(new AddressSwitchEvent(address.getDetailAdress(), switched.getCityPhoneCode(),
                String.valueOf(switched.getLongitude()), String.valueOf(switched.getLatitude())));
        // A null or empty switchStoreTips means no other store is offered. Only the store name is
        // shown in the message below, never the tips text itself.
        if (TextUtils.isEmpty(switched.getSwitchStoreTips())) {
            finishAnimation();
            return;
        }
        // The dialog cannot be cancelled, so back or an outside touch cannot leave it without a
        // choice: 更换 calls switchStore and 取消 closes the screen.
        new AlertDialog.Builder(this)
                .setMessage(String.format("当前收货地址在 %s 服务范围，是否进入该店？", switched.getStoreName()))
                .setCancelable(false)
                .setPositiveButton("更换", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getPresenter().switchStore(switched);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishAnimation();
                    }
                })
                .show();
    }

    @Override
    public void switchStoreSuccessByClickDialog(ResponseResult info, SwitchAddressBean switchAddressBean) {
        // The session's store is updated before RefreshEvent is posted, so the new store id is
        // already in place when the event goes out.
        AppSession.userInfo.setStoreId(info.getValue("storeId"));
        RefreshEvent refreshEvent = new RefreshEvent();
        refreshEvent.setCityPhoneCode(switchAddressBean.getCityPhoneCode());
        refreshEvent.setLatitude(String.valueOf(switchAddressBean.getLatitude()));
        refreshEvent.setLongitude(String.valueOf(switchAddressBean.getLongitude()));
        EventBus.getDefault().post(refreshEvent);
        finishAnimation();
    }

    @Override
    public void switchStoreFailByClickDialog(String msg) {
        // The screen stays open after a failed switch, and the home address has already been
        // changed.
        showToast(msg);
    }

    @Override
    public void getCustomerDeliveryAddressListSuccess(boolean isRefresh, ResponseResult info) {
        // Replaces every row whether or not isRefresh is set.
        mAdapter.setNewData(JsonHelper.getInstance().listFromJson(info.getResult(), AddressBean.class));
    }

    @Override
    public void getCustomerDeliveryAddressListFail() {
        // The presenter has shown the reason.
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelectEvent(CitySelectEvent event) {
        // Delivered on the main thread because it updates the search bar's views.
        mSearchView.setCityAndLabel(event.getCityEntity().getCityCode(), event.getCityEntity().getCityName());
    }

    @Override
    protected void onDestroy() {
        // Undoes both registrations made in onCreateMvp; a receiver left registered after destroy
        // would leak the activity.
        unregisterReceiver(mRefreshReceiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
