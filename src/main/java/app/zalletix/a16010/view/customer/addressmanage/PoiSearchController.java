/*
 * Drives a POI keyword search screen: it wires the back, search box, cancel, optional city and
 * result-list views and turns debounced text into AMap searches limited to the set city. Each
 * response matching the latest query becomes a list of MapInfoBean. That list may first be
 * enriched with delivery stores fetched per result, then is filtered by the adapter's polygons and
 * shown. Tapping a row hands its in-range tag and bean to the subclass's onPoiChosen. Construct,
 * call bindAdapter once and set the city with setCityAndLabel.
 */
package app.zalletix.a16010.view.customer.addressmanage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.view.product.productArea.speediness.DeliveryAddressByLocationBean;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public abstract class PoiSearchController implements PoiSearch.OnPoiSearchListener {

    /**
     * The result code onPoiSearched treats as success; any other code is only logged.
     */
    private static final int SUCCESS_CODE = 1000;
    /**
     * Only the first page, of up to 20 results, is ever requested.
     */
    private static final int FIRST_PAGE = 1;
    private static final int PAGE_SIZE = 20;
    private static final long DEBOUNCE_MILLIS = 500L;
    protected MapSearchListClickedCallback clickCallback;
    /**
     * The latest query, kept so that responses from earlier searches can be recognised and
     * dropped.
     */
    private PoiSearch.Query query;
    /**
     * Empty until setCityAndLabel supplies the city that searches are limited to.
     */
    private String cityName = "";
    private String locationLabel;
    private PoiSearch poiSearch;

    private ImageView backView;
    protected Context context;
    protected AbsMapSearchAdapter adapter;
    private EditText searchEdit;
    private TextView cancelView;
    private RecyclerView resultList;
    private TextView actionView;
    /**
     * Source of the point list copied into every result, so it must be non-null once results
     * arrive.
     */
    private MapInfoBean currentBean;
    /**
     * When false, each response first fetches store lists per result; when true, that step is
     * skipped.
     */
    private boolean useSubstituteStore;
    private boolean enableRangeCheck;
    /**
     * Replaced by a new list on each successful response; store loading compares its identity to
     * spot stale batches.
     */
    protected List<MapInfoBean> poiBeans;        //搜索结果

    public PoiSearchController(Context context, ImageView backView, @Nullable TextView actionView,
                               EditText searchEdit, TextView cancelView, RecyclerView resultList,
                               MapInfoBean currentBean, MapSearchListClickedCallback clickCallback) {
        this.context = context;
        this.backView = backView;
        this.searchEdit = searchEdit;
        this.cancelView = cancelView;
        this.actionView = actionView;
        this.resultList = resultList;
        this.currentBean = currentBean;
        this.clickCallback = clickCallback;
    }

    /**
     * Call once after construction: each call adds listeners and another text-change subscription,
     * so a second call would run every search twice.
     */
    public void bindAdapter(AbsMapSearchAdapter adapter, boolean useSubstituteStore, boolean enableRangeCheck) {
        this.adapter = adapter;
        this.useSubstituteStore = useSubstituteStore;
        this.enableRangeCheck = enableRangeCheck;
        this.bindListeners();
    }

    private void bindListeners() {
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the screen only when the host is an LdyBaseMvpActivity.
                if (context instanceof LdyBaseMvpActivity) {
                    ((LdyBaseMvpActivity) context).finishAnimation();
                }
            }
        });
        searchEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the edit text still handle the touch for focus and cursor.
                resultList.setVisibility(View.VISIBLE);
                cancelView.setVisibility(View.VISIBLE);
                if (actionView != null) {
                    actionView.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });


        //text变化的订阅事件
        RxTextView.textChanges(searchEdit)
                .debounce(DEBOUNCE_MILLIS, TimeUnit.MILLISECONDS)
                .filter(new Func1<CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence charSequence) {
                        return !TextUtils.isEmpty(charSequence);
                    }
                })
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        searchPoi(charSequence.toString().trim());
                    }
                });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });
        if (actionView != null) {
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BadgeUtils.startCitySelect(context, locationLabel);
                }
            });
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        resultList.setLayoutManager(layoutManager);

        // The empty layout stays off until a response arrives, so an untouched list shows nothing
        // instead of a no-results view.
        adapter.setEmptyView(R.layout.empty_speed_delivery_address_top_search, resultList);
        adapter.isUseEmpty(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The Boolean comes from AbsMapSearchAdapter.convert; position indexes the
                // adapter's current data.
                boolean inRange = (boolean) view.getTag();
                final MapInfoBean chosenBean = PoiSearchController.this.adapter.getData().get(position);
                // onPoiChosen runs only when a click callback was passed in; otherwise the tap is
                // just logged.
                if (clickCallback != null) {
                    onPoiChosen(inRange, chosenBean);
                }else {
                    LogUtil.d("PoiSearchController", "点击回调未初始化");
                }
            }
        });
        resultList.setAdapter(adapter);
        resultList.setHasFixedSize(true);
    }


    /**
     * Cancel goes invisible, which also makes isSearchVisible false; the list is emptied and
     * hidden, the text cleared and the keyboard hidden via the cancel view's window token.
     */
    public void clearSearch() {
        cancelView.setVisibility(View.INVISIBLE);
        if (actionView != null) {
            actionView.setVisibility(View.GONE);
        }
        adapter.setNewData(new ArrayList<MapInfoBean>());
        resultList.setVisibility(View.GONE);
        searchEdit.getText().clear();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(cancelView.getWindowToken(), 0);
    }

    /**
     * Follows the cancel view, which a touch on the search box shows and clearSearch hides.
     */
    public boolean isSearchVisible() {
        return cancelView.getVisibility() == View.VISIBLE;
    }

    /**
     * Stores each new query before the asynchronous search starts, so onPoiSearched can match the
     * response against it.
     */
    private void searchPoi(String keyWords) {
        query = new PoiSearch.Query(keyWords, "", cityName);
        query.setPageSize(PAGE_SIZE);
        query.setPageNum(FIRST_PAGE);
        query.setCityLimit(true);
        poiSearch = new PoiSearch(App.getContext(), query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        if (i == SUCCESS_CODE) {
            if (poiResult != null && poiResult.getQuery() != null) {
                // A response for an older query is ignored, so only the latest search updates the
                // list.
                if (poiResult.getQuery().equals(query)) {
                    ArrayList<PoiItem> pois = poiResult.getPois();
                    if (pois != null) {
                        // Each PoiItem becomes one MapInfoBean, with the title as name, the
                        // snippet as detail and adCode and adName as the region.
                        poiBeans = new ArrayList<>();
                        for (int j = 0; j < pois.size(); j++) {
                            LatLonPoint latLonPoint = pois.get(j).getLatLonPoint();
                            MapInfoBean aMapInfoBean = new MapInfoBean();
                            PoiItem item = pois.get(j);
                            aMapInfoBean.setLatitude(latLonPoint.getLatitude());
                            aMapInfoBean.setLongitude(latLonPoint.getLongitude());
                            aMapInfoBean.setLocationAddress(item.getTitle());
                            aMapInfoBean.setProvinceCode(item.getProvinceCode());
                            aMapInfoBean.setProvince(item.getProvinceName());
                            aMapInfoBean.setCityCode(item.getCityCode());
                            aMapInfoBean.setCurrentCity(item.getCityName());
                            aMapInfoBean.setRegionCode(item.getAdCode());
                            aMapInfoBean.setSelectedRegionName(item.getAdName());
                            aMapInfoBean.setLocationDetailAddress(item.getSnippet());
                            aMapInfoBean.setaPointLatLngs(currentBean.getaPointLatLngs());
                            poiBeans.add(aMapInfoBean);
                        }
                        // The empty view is turned on now that a real response exists, then the
                        // beans go through the range step.
                        adapter.isUseEmpty(true);
                        resultList.setVisibility(View.VISIBLE);
                        checkDeliveryRange();
                    } else {
                        LogUtil.d("PoiSearchController", "POI搜索成功，但返回的POI为null");
                    }
                } else {
                    LogUtil.d("PoiSearchController", "POI搜索失败,不是同一条");
                }
            } else {
                LogUtil.d("PoiSearchController", "POI搜索失败,搜索结果为空");
            }
        } else {
            LogUtil.d("PoiSearchController", String.format(Locale.getDefault(), "POI搜索失败，返回码：%d", i));
        }
    }


    /**
     * Only keyword searches are issued, so single-item results are not handled.
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * With useSubstituteStore false, the beans get store lists before display; with it true, they
     * are shown directly.
     */
    private void checkDeliveryRange() {
        if (!useSubstituteStore) {
            loadSubstituteStores();
        } else {
            updateAdapterData();
        }
    }

    /**
     * Asks the server for stores near each result (longitude, latitude, 1) and waits for every
     * answer; with no results it returns without touching the adapter, so the previous rows stay.
     */
    private void loadSubstituteStores() {
        //读取数据
        if (!CollectionUtils.isEmpty(poiBeans)) {
            final List<MapInfoBean> requestedBeans = poiBeans;
            Observable.from(poiBeans).flatMap(new Func1<MapInfoBean, Observable<MapInfoBean>>() {
                @Override
                public Observable<MapInfoBean> call(final MapInfoBean bean) {
                    // Each inner observable emits its bean once and completes on success, error or
                    // failure, so toList gets one entry per result.
                    return Observable.create(new Observable.OnSubscribe<MapInfoBean>() {
                        @Override
                        public void call(final Subscriber<? super MapInfoBean> subscriber) {
                            // A failing request emits the result without stores and completes,
                            // so toList still fires for that search.
                            ApiClient.getInstance().getDeliveryAddressByLocation(bean.getLongitude(), bean.getLatitude(), 1, new ResponseCallback(context) {
                                @Override
                                public void onResult(ResponseResult response) throws Exception {
                                    DeliveryAddressByLocationBean deliveryAddressByLocationBean = JsonHelper.getInstance().fromJson(response.getResult(),
                                            DeliveryAddressByLocationBean.class);
                                    bean.setQuicklyDeliveryShopBeans(deliveryAddressByLocationBean.getStoreList());
                                    subscriber.onNext(bean);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onError(int code) {
                                    subscriber.onNext(bean);
                                    subscriber.onCompleted();
                                }

                                @Override
                                public void onFailure(ResponseResult response) {
                                    super.onFailure(response);
                                    subscriber.onNext(bean);
                                    subscriber.onCompleted();
                                }
                            });
                        }
                    }).onBackpressureBuffer().compose(RxSchedulers.<MapInfoBean>applySchedulers((RxAppCompatActivity) context));
                }
            }).toList().subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<MapInfoBean>>() {
                @Override
                public void call(List<MapInfoBean> beans) {
                    // If a newer response replaced poiBeans in the meantime, this batch is stale
                    // and dropped, for example results for "a" that finish after "ab" arrived.
                    if (requestedBeans != poiBeans) {
                        return;
                    }
                    poiBeans.clear();
                    poiBeans.addAll(beans);
                    updateAdapterData();
                }
            });
        }
    }

    /**
     * Shows every bean when the adapter has no polygons, null or empty; otherwise it shows only
     * the beans filterInsidePolygons keeps.
     */
    private void updateAdapterData() {
        adapter.isUseEmpty(true);
        if (CollectionUtils.isEmpty(adapter.getPolygonList())) {
            adapter.setNewData(poiBeans);
        } else {
            adapter.setNewData(LbsUtils.filterInsidePolygons(poiBeans, adapter.getPolygonList()));
        }
    }

    /**
     * Adapter and views are null-checked, so this can run before bindAdapter; it stores the city
     * for later queries, clears the text and empties the list with the empty view off.
     */
    public void setCityAndLabel(String cityName, String label) {
        this.locationLabel = label;
        this.cityName = cityName;
        if (actionView != null && !TextUtils.isEmpty(label)) {
            actionView.setText(label);
        }
        if (searchEdit != null) {
            searchEdit.getText().clear();
        }

        if (adapter != null && resultList != null) {
            adapter.isUseEmpty(false);
            adapter.setNewData(Collections.<MapInfoBean>emptyList());
        }
    }

    /**
     * Receives the tapped row's in-range tag and its bean; it is called only when a click callback
     * is set.
     */
    public abstract void onPoiChosen(boolean inRange, MapInfoBean chosenBean);
}
