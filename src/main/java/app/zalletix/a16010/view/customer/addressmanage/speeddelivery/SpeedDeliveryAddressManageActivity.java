/*
 * Lets the cart pick its quick-delivery address, either from the customer's own list or from a map
 * search limited to the region passed in the "region" extra. A row click goes through
 * submitOwnedAddress and a search pick through submitSearchedAddress; both successes meet in
 * backToCart, which returns the choice and closes the screen. The region's areas are drawn as
 * polygons for the search adapter's range check. Edits go through the address form, started for a
 * result, and the list reloads only when the form reports a save.
 */
package app.zalletix.a16010.view.customer.addressmanage.speeddelivery;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.CitySelectEvent;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.shopcart.CityDeliveryBean;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryAreaLocation;
import app.zalletix.a16010.model.javabean.shopcart.DeliveryTypeBean;
import app.zalletix.a16010.utils.Kv;
import app.zalletix.a16010.view.customer.addressmanage.MapSearchListClickedCallback;
import app.zalletix.a16010.view.customer.addressmanage.addressedit.AddressEditActivity;
import app.zalletix.a16010.view.shopcart.event.ShopCartEvent;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.amap.api.maps2d.model.PolygonOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The cart's quick-delivery addresses (extra "region": the cart's DeliveryTypeBean): the customer's
 * addresses, those a store delivers to first and the others greyed, a search for a place in the
 * region, and the address form to add or edit one. The chosen address goes back to the cart as the
 * map picker hands one back: result 111 with its id and position, and a ShopCartEvent (eventType 9)
 * with the store that delivers there.
 */
public class SpeedDeliveryAddressManageActivity
        extends LdyBaseMvpActivity<SpeedDeliveryAddressManageContract.View, SpeedDeliveryAddressManagePresenter>
        implements SpeedDeliveryAddressManageContract.View, MapSearchListClickedCallback {
    /**
     * Request code for the address form, matched in onActivityResult.
     */
    private static final int REQUEST_EDIT = 1;

    SpeedDeliveryAddressManageListAdapter mAdapter;
    SpeedDeliveryAddressSearchAdapter mSearchView;
    /**
     * The cart's delivery setup, taken from the intent. Its city delivery areas bound the search,
     * and it is passed on to the form. It must be present, since initSearch reads it straight
     * away.
     */
    private DeliveryTypeBean mRegion;
    /**
     * The last place picked in the search. It is kept until
     * submitSelectedDeliveryAddressOfTitleOrSearchListSuccess, because that response gives back
     * only the new deliveryId and everything else comes from here.
     */
    private MapInfoBean mSearchedPlace;

    @NonNull
    @Override
    public SpeedDeliveryAddressManagePresenter createPresenter() {
        return new SpeedDeliveryAddressManagePresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_address_list;
    }

    @Override
    protected void onCreateMvp() {
        EventBus.getDefault().register(this);
        getImmersion().titleBar(findViewById(R.id.address_list_search_bar_ll), true);
        // Read before initSearch, which needs it.
        mRegion = (DeliveryTypeBean) getIntent().getSerializableExtra("region");
        mAdapter = new SpeedDeliveryAddressManageListAdapter(R.layout.item_speed_delivery_address_manage);
        RecyclerView list = (RecyclerView) findViewById(R.id.address_list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressBean address = mAdapter.getItem(position);
                // Only rows whose in-range value is the string "1" are sent, with type 0. Any
                // other value, null included, just shows the out-of-range message.
                if ("1".equals(address.getInRange())) {
                    getPresenter().submitOwnedAddress(String.valueOf(AppSession.getCustomerId()), address, 0);
                } else {
                    showToast(R.string.address_edit_out_of_range);
                }
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                edit(mAdapter.getItem(position));
            }
        });
        findViewById(R.id.address_list_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(null);
            }
        });
        initSearch();
        getPresenter().loadCustomerDeliveryAddresses(true);
    }

    /**
     * The search bar: places in the customer's city, those outside the region's areas (and out of
     * every nearby store's) refused.
     */
    private void initSearch() {
        MapView mapView = (MapView) findViewById(R.id.address_list_gone_mv);
        List<Polygon> polygons = new ArrayList<>();
        // Builds one polygon per city delivery area, with corners in list order; for example,
        // three points make a triangle.
        for (CityDeliveryBean region : mRegion.getCityDeliveryList()) {
            PolygonOptions options = new PolygonOptions();
            for (DeliveryAreaLocation point : region.getDeliveryAreaLocationList()) {
                // LatLng takes latitude first. Both values arrive as strings, so one that is not a
                // number throws NumberFormatException here.
                options.add(new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())));
            }
            // addPolygon returns the Polygon that is kept for the search adapter.
            polygons.add(mapView.getMap().addPolygon(options));
        }
        MapInfoBean current = new MapInfoBean();
        // The region's areas also go into the search bar's starting place.
        current.setLatLngs(mRegion);
        mSearchView = new SpeedDeliveryAddressSearchAdapter(this, (ImageView) findViewById(R.id.map_address_search_bar_back_iv),
                (TextView) findViewById(R.id.map_address_search_bar_cur_city_tv), (EditText) findViewById(R.id.map_address_search_bar_input_et),
                (TextView) findViewById(R.id.map_address_search_bar_cancel_tv), (RecyclerView) findViewById(R.id.address_list_search_rv),
                current, this);
        SpeedDeliveryAddressManageMapSearchAdapter adapter =
                new SpeedDeliveryAddressManageMapSearchAdapter(R.layout.item_speed_delivery_address_manage_search, polygons, mapView);
        // Turns on the out-of-range check against the polygons above.
        adapter.enableOutOnRangeCheck(true);
        mSearchView.bindAdapter(adapter, false, true);
        mSearchView.setCityAndLabel(App.getContext().customerCityPhoneCode, App.getContext().customerCity);
    }

    private void edit(AddressBean address) {
        // Besides the city, the form receives fromCar, fromManage and the region. It is started
        // for a result, so saves come back to onActivityResult.
        Intent intent = new Intent(this, AddressEditActivity.class).putExtra("fromCar", true).putExtra("fromManage", true)
                .putExtra("region", mRegion)
                .putExtra("cityName", App.getContext().customerCity)
                .putExtra("cityCode", App.getContext().customerCityPhoneCode);
        if (address != null) {
            intent.putExtra("key_addressInfo", address);
        }
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * The form gives result 1 (with the saved "address") once it has saved.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is Activity.RESULT_FIRST_USER, not RESULT_OK (-1); a cancelled form (0)
        // leaves the list as it is.
        if (requestCode == REQUEST_EDIT && resultCode == 1) {
            getPresenter().loadCustomerDeliveryAddresses(true);
        }
    }

    @Override
    public void clickMapSearchItemCallback(MapInfoBean place) {
        // Kept before the request, because the success callback needs the place's position,
        // address and store.
        mSearchedPlace = place;
        // Latitude goes before longitude here, and the substitute store id is passed as an int
        // (for example, "12" becomes 12); the final 0 is the same type used for owned rows.
        getPresenter().submitSearchedAddress(String.valueOf(AppSession.getCustomerId()), "", "", place.getProvinceCode(),
                place.getProvince(), place.getCityCode(), place.getCurrentCity(), place.getRegionCode(),
                place.getSelectedRegionName(), "", "", "", place.getLocationDetailAddress(), place.getLocationAddress(), "", "", "",
                place.getLatitude(), place.getLongitude(), place.getRegionCode(), NumberUtils.toInt(place.getSubstituteStoreId()), 0);
    }

    @Override
    public void submitSelectedDeliveryAddressOfTitleOrSearchListSuccess(ResponseResult response) {
        // The id comes from the response; the position, address and store come from the kept
        // place.
        backToCart(NumberUtils.toInt(response.getValue("deliveryId")), String.valueOf(mSearchedPlace.getLatitude()),
                String.valueOf(mSearchedPlace.getLongitude()), mSearchedPlace.getLocationAddress(), mSearchedPlace.getSubstituteStoreId());
    }

    @Override
    public void submitSelectedDeliveryAddressOfOwnedListSuccess(AddressBean address) {
        // An owned row already carries its id, position and store, so nothing had to be kept for
        // it.
        backToCart(NumberUtils.toInt(address.getDeliveryId()), address.getLatitude(), address.getLongitude(),
                address.getLocationAdress(), address.getSubstituteStoreId());
    }

    private void backToCart(int deliveryId, String latitude, String longitude, String locationAdress, String storeId) {
        // 111 is the result code the cart reads; the extras carry the id, latitude, longitude and
        // location address.
        setResult(111, new Intent().putExtra("DeliveryId", deliveryId).putExtra("Latitude", latitude)
                .putExtra("Longitude", longitude).putExtra("LocationAdress", locationAdress));
        // The delivering store goes back through this event rather than the result intent.
        EventBus.getDefault().post(new ShopCartEvent(Kv.create("eventType", 9).set("defQuicklyDeliveryStoreId", storeId)));
        finishAnimation();
    }

    @Override
    public void getCustomerDeliveryAddressListSuccess(boolean fromHead, ResponseResult response) {
        // Replaces every row; fromHead is not read.
        mAdapter.setNewData(JsonHelper.getInstance().listFromJson(response.getResult(), AddressBean.class));
    }

    @Override
    public void getCustomerDeliveryAddressListFail() {
        showToast("获取收货地址失败");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citySelectEvent(CitySelectEvent event) {
        // A city picked elsewhere becomes the search city, as set up in initSearch.
        mSearchView.setCityAndLabel(event.getCityEntity().getCityCode(), event.getCityEntity().getCityName());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreateMvp; this screen registers no broadcast
        // receiver.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
