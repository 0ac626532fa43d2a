/*
 * Shows route options from the user's position to a shop by bus, car or on foot, and opens a
 * detail screen for the chosen option. onCreate reads a RouteSearchInfoBean from the intent and,
 * only when it is present, sets up views, lists, tab icons and the map, and registers a callback
 * whose location result starts a search. getBusPath, getDriveStep or getWalkStep turns each search
 * result into step lists plus summary rows appended to routeInfoBeen, and refresh rebinds the
 * adapter to that list. Tab and swap clicks change routeType or isExchange, clear the rows and
 * search again, and a row click hands the step lists over in a sticky event.
 */
package app.zalletix.a16010.view.found;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.event.RouteStepsEvent;
import app.zalletix.a16010.model.javabean.found.RouteInfoBean;
import app.zalletix.a16010.model.javabean.found.RouteSearchInfoBean;
import app.zalletix.a16010.model.javabean.found.StepInfoBean;
import app.zalletix.a16010.presenter.found.MapDirHelper;

import butterknife.Bind;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RouteBusLineItem;
import com.amap.api.services.route.RouteBusWalkItem;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.baidu.mobstat.StatService;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import moncity.amapcenter.map.Map2DBussiness;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own click listener for the swap icon and the three mode tabs, and implements the
 * AMap info window and marker click callbacks.
 */
public class SubbranchRouteActivity extends LdyBaseActivity implements View.OnClickListener, AMap.InfoWindowAdapter,
        AMap.OnMarkerClickListener {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tv_location_my)
    TextView locationMyTxt;
    @Bind(R.id.tv_location_shop)
    TextView locationShopTxt;
    @Bind(R.id.iv_exchange)
    ImageView exchangeImageView;
    @Bind(R.id.tv_bus)
    TextView busTxt;
    @Bind(R.id.iv_tab_select1)
    ImageView tabSelectImageView1;
    @Bind(R.id.tv_drive)
    TextView driveTxt;
    @Bind(R.id.iv_tab_select2)
    ImageView tabSelectImageView2;
    @Bind(R.id.tv_walk)
    TextView walkTxt;
    @Bind(R.id.iv_tab_select3)
    ImageView tabSelectImageView3;
    @Bind(R.id.map)
    MapView mapView;
    @Bind(R.id.list_view_shop_route)
    RecyclerView mRecyclerView;

    /**
     * Adapter that shows routeInfoBeen. It is created with the starting routeType and is given the
     * current type again on every refresh.
     */
    private BrandShopRouteAdapter routeAdapter;

    /**
     * Travel mode shared by the tabs, the adapter, the search and the step beans: 1 is bus, 2 is
     * driving and 3 is walking, matching the onClick cases and the branches in setDrawable.
     */
    private int routeType = 1;//类型

    /**
     * Tab icons in the plain and the highlighted state, loaded and given bounds in initView.
     * setCompoundDrawables draws each icon at the bounds already set on it, so setDrawable needs
     * initView to have run first.
     */
    private Drawable busNoSelect;
    private Drawable driveNoSelect;
    private Drawable walkNoSelect;
    private Drawable busSelect;
    private Drawable driveSelect;
    private Drawable walkSelect;

    /**
     * Step lists kept per mode so the detail screen can receive all three. busStepInfos holds one
     * inner list per bus option, in the same order as the rows added to routeInfoBeen.
     */
    private List<List<StepInfoBean>> busStepInfos; //每个公交方案的详细路线
    private List<StepInfoBean> driveStepInfoBeen; //驾车方案的详细路线
    private List<StepInfoBean> walkStepInfoBeen; //步行方案的详细路线
    /**
     * Summary rows for the current mode, used directly as the adapter's data. The result handlers
     * only append to it, so each new search relies on onClick having cleared it first.
     */
    public List<RouteInfoBean> routeInfoBeen;

    /**
     * startPoint starts from the intent's current coordinates and is replaced by each location
     * fix. searchRoute only checks it for null and passes endPoint, the shop, to the search.
     */
    private LatLonPoint startPoint = null;
    private LatLonPoint endPoint = null;
    private Map2DBussiness map2DBussiness;
    private RouteSearchInfoBean rsInfo;
    /**
     * True while the two location labels are swapped. It is passed to every search and to the
     * detail screen.
     */
    private boolean isExchange = false;

    /**
     * Label texts for the two ends of the route. The shop name comes from the intent, and
     * isExchange decides which order the pair is shown in.
     */
    private String locationMyText = "我的位置";
    private String locationShopText = "";
    private AMap aMap;

    private void initToolbar() {
        setU1cityBaseToolBar(mToolbar, "查看路线");
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_subbranch_route;
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setImmersion();
        initToolbar();

        rsInfo = (RouteSearchInfoBean) getIntent().getSerializableExtra("routeSearchInfo");
        if (rsInfo != null) {
            routeType = rsInfo.getRouteType();
            locationShopText  = rsInfo.getShopName();

            startPoint = new LatLonPoint(rsInfo.getCurrentLatitude(),rsInfo.getCurrentLongitude());//起始位置，这里传入当前位置
            endPoint = new LatLonPoint(rsInfo.getShopLatitude(),rsInfo.getShopLongitude());//结束位置，这里传入店铺坐标

            // The order matters. initView creates the adapter and the icon drawables that
            // setDrawable uses, and initData creates the lists that every click and result handler
            // clears or fills.
            initView();
            initData();
            setDrawable();

            //高德地图初始化
            MapsInitializer.sdcardDir = MapDirHelper.getMapDir();//设置离线瓦片地图存放的绝对路径
            mapView.onCreate(savedInstanceState);
            if (aMap == null) {
                aMap = mapView.getMap();
            }
            // The location callback is where searching starts. Every fix replaces startPoint and
            // runs a search with the current mode and swap state, and each of the three result
            // callbacks feeds one conversion method, which then refreshes the list.
            map2DBussiness = new Map2DBussiness(this, mapView);
            map2DBussiness.setMapWorkResultCallback(new Map2DBussiness.MapWorkResultCallback() {
                @Override
                public void afterLocation(String cityCode, double latitude, double longitude) {
                    startPoint = new LatLonPoint(latitude, longitude);
                    map2DBussiness.searchRoute(endPoint, routeType,isExchange);
                }

                @Override
                public void onBusRouteResult(BusRouteResult busRouteResult, List<BusPath> paths) {
                    getBusPath(paths);
                }

                @Override
                public void onDriveRouteResult(DriveRouteResult driveRouteResult, DrivePath drivePath) {
                    // Only the single DrivePath passed in is used, so a driving search yields one
                    // row.
                    getDriveStep(drivePath.getSteps());
                }

                @Override
                public void onWalkRouteResult(WalkRouteResult walkRouteResult, WalkPath walkPath) {
                    getWalkStep(walkPath.getSteps());
                }
            });
        }
    }


    public void initData() {
        busStepInfos = new ArrayList<>();
        driveStepInfoBeen = new ArrayList<>();
        walkStepInfoBeen = new ArrayList<>();
        // Only routeInfoBeen is wrapped in a synchronized list, so its single add, clear and get
        // calls are synchronized. The three step lists are plain lists.
        routeInfoBeen = Collections.synchronizedList(new ArrayList<RouteInfoBean>());
    }


    public void initView() {

        // The adapter is built with the mode read from the intent, before any results exist.
        routeAdapter = new BrandShopRouteAdapter(routeType);
        mRecyclerView.setAdapter(routeAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        locationMyTxt.setText(locationMyText);
        locationShopTxt.setText(locationShopText);

        exchangeImageView.setOnClickListener(this);
        busTxt.setOnClickListener(this);
        driveTxt.setOnClickListener(this);
        walkTxt.setOnClickListener(this);

        // The plain icons (suffix 2) and the highlighted ones (suffix 1) each get bounds of their
        // minimum width and height.
        busNoSelect = getResources().getDrawable(R.drawable.map_tab_bus2);
        busNoSelect.setBounds(0, 0, busNoSelect.getMinimumWidth(),
                busNoSelect.getMinimumHeight());
        driveNoSelect = getResources().getDrawable(R.drawable.map_tab_drive2);
        driveNoSelect.setBounds(0, 0, driveNoSelect.getMinimumWidth(),
                driveNoSelect.getMinimumHeight());
        walkNoSelect = getResources().getDrawable(R.drawable.map_tab_walk2);
        walkNoSelect.setBounds(0, 0, walkNoSelect.getMinimumWidth(),
                walkNoSelect.getMinimumHeight());

        busSelect = getResources().getDrawable(R.drawable.map_tab_bus1);
        busSelect.setBounds(0, 0, busSelect.getMinimumWidth(),
                busSelect.getMinimumHeight());
        driveSelect = getResources().getDrawable(R.drawable.map_tab_drive1);
        driveSelect.setBounds(0, 0, driveSelect.getMinimumWidth(),
                driveSelect.getMinimumHeight());
        walkSelect = getResources().getDrawable(R.drawable.map_tab_walk1);
        walkSelect.setBounds(0, 0, walkSelect.getMinimumWidth(),
                walkSelect.getMinimumHeight());
    }

    @Override
    public void onClick(View v) {
        // Every branch follows the same sequence: update the state, clear the old rows, start a
        // search, then refresh so the tabs and an empty list show at once. Rows arrive later
        // through the result callbacks, and tapping the tab that is already selected still repeats
        // the search.
        switch (v.getId()) {
            case R.id.iv_exchange:
                // Swapping toggles isExchange and shows the labels in the opposite order. For a
                // shop named Store A, the top label reads Store A and the bottom one reads the
                // my-location text until the icon is tapped again.
                if (!isExchange){
                    isExchange = true;
                    locationMyTxt.setText(locationShopText);
                    locationShopTxt.setText(locationMyText);
                }else{
                    isExchange = false;
                    locationMyTxt.setText(locationMyText);
                    locationShopTxt.setText(locationShopText);
                }
                routeInfoBeen.clear();
                searchRoute();
                refresh();
                break;
            case R.id.tv_bus:
                routeType = 1;
                routeInfoBeen.clear();
                searchRoute();
                refresh();
                break;
            case R.id.tv_drive:
                routeType = 2;
                routeInfoBeen.clear();
                searchRoute();
                refresh();
                break;
            case R.id.tv_walk:
                routeType = 3;
                routeInfoBeen.clear();
                searchRoute();
                refresh();
                break;
            default:
                break;
        }
    }

    /**
     * Resets all three tabs to the plain icon with the selection marker hidden, then highlights
     * one tab. Any routeType other than 1 or 2 highlights walking.
     */
    public void setDrawable() {
        busTxt.setCompoundDrawables(busNoSelect, null, null, null);
        driveTxt.setCompoundDrawables(driveNoSelect, null, null, null);
        walkTxt.setCompoundDrawables(walkNoSelect, null, null, null);
        tabSelectImageView1.setVisibility(View.GONE);
        tabSelectImageView2.setVisibility(View.GONE);
        tabSelectImageView3.setVisibility(View.GONE);

        if (routeType == 1) {
            tabSelectImageView1.setVisibility(View.VISIBLE);
            busTxt.setCompoundDrawables(busSelect, null, null, null);
        } else if (routeType == 2) {
            tabSelectImageView2.setVisibility(View.VISIBLE);
            driveTxt.setCompoundDrawables(driveSelect, null, null, null);
        } else {
            tabSelectImageView3.setVisibility(View.VISIBLE);
            walkTxt.setCompoundDrawables(walkSelect, null, null, null);
        }
    }

    public void searchRoute() {
        // With either point missing no search starts, so the rows the caller just cleared stay
        // empty.
        if (startPoint != null && endPoint != null) {
            map2DBussiness.searchRoute(endPoint, routeType,isExchange);
        }
    }

    /**
     * 获取公交搜索结果路线的详细信息
     */
    public void getBusPath(List<BusPath> busPaths) {
        // A null list leaves all state unchanged and skips the refresh. Otherwise the old bus
        // steps are cleared, and each BusPath with non-null steps adds one inner step list and one
        // summary row together. When routeInfoBeen was empty beforehand, busStepInfos index i
        // lines up with row i, which is the index later sent as busRouteIndex.
        if (busPaths != null) {
            busStepInfos.clear();
            for (int i = 0; i < busPaths.size(); i++) {
                List<BusStep> steps = busPaths.get(i).getSteps();
                if (steps != null) {
                    float duration = 0;
                    String path = "";
                    float distance = 0;
                    List<StepInfoBean> stepInfoBeen = new ArrayList<>();
                    for (int j = 0; j < steps.size(); j++) {
                        BusStep step = steps.get(j);
                        RouteBusWalkItem walkRoute =step.getWalk();
                        RouteBusLineItem busLine = step.getBusLine();

                        // Distance adds up only the lengths of the walking segments, while
                        // duration adds both walking and riding times. Each walking instruction
                        // becomes a step of type 3.
                        if (walkRoute != null) {
                            distance = distance + walkRoute.getDistance();
                            duration = duration + walkRoute.getDuration();
                            List<WalkStep> walkSteps = walkRoute.getSteps();
                            if (walkSteps != null) {
                                for (int k = 0; k < walkSteps.size(); k++) {
                                    WalkStep walkStep = walkSteps.get(k);
                                    StepInfoBean stepInfoBean = new StepInfoBean();
                                    stepInfoBean.setRouteDes(walkStep.getInstruction());//获取步行的动作信息
                                    stepInfoBean.setRouteType(3);
                                    stepInfoBeen.add(stepInfoBean);
                                }
                            }
                        }
                        if (busLine != null) {
                            String busLineName = "";
                            duration = duration + busLine.getDuration();
                            busLineName = busLine.getBusLineName();
                            if (!busLineName.isEmpty()) {
                                int index = busLineName.indexOf("(");
                                if (index > 0) {
                                    busLineName = busLineName.substring(0, index);
                                }
                                if (!path.isEmpty()) {
                                    path = path + "-" + busLineName;
                                } else {
                                    path = path + busLineName;
                                }
                            }

                            //乘坐此路线上车站信息
                            BusStationItem startStation = busLine.getDepartureBusStation();
                            if (startStation != null) {
                                StepInfoBean stepInfoBean = new StepInfoBean();
                                stepInfoBean.setRouteDes(busLineName + " " + startStation.getBusStationName() + " 上车");
                                stepInfoBean.setRouteType(1);
                                stepInfoBeen.add(stepInfoBean);
                            }
                            //乘坐此路线下车站信息
                            BusStationItem endStation = busLine.getArrivalBusStation();
                            if (endStation != null) {
                                StepInfoBean stepInfoBean = new StepInfoBean();
                                stepInfoBean.setRouteDes(busLineName + " " + endStation.getBusStationName() + " 下车");
                                stepInfoBean.setRouteType(1);
                                stepInfoBeen.add(stepInfoBean);
                            }
                        }
                    }
                    // A path whose step list is empty still gets a row, with an empty path and
                    // zero distance and duration.
                    busStepInfos.add(stepInfoBeen);
                    RouteInfoBean routeInfoBean = new RouteInfoBean();
                    routeInfoBean.setPath(path);
                    routeInfoBean.setDuration(duration);
                    routeInfoBean.setDistance(distance);
                    routeInfoBeen.add(routeInfoBean);
                }
            }
            refresh();
        }
    }

    /**
     * 获取驾车搜索结果路线的详细信息
     */

    public void getDriveStep(List<DriveStep> driveSteps) {
        String path = "";
        int num = 0;
        float duration = 0;
        String lastRoad = "";
        float distance = 0;
        // The path joins road names, skipping empty names and any name equal to the last one
        // added, so roads A, A, '', B, A give 'A-B-A'. Distance and duration are summed over every
        // step, each instruction becomes a type 2 step, and one row is appended. A null list
        // changes nothing.
        if (driveSteps != null) {
            driveStepInfoBeen.clear();
            for (int i = 0; i < driveSteps.size(); i++) {
                DriveStep driveStep = driveSteps.get(i);
                String road =driveStep.getRoad();//获取驾车路段描述
                if (!"".equals(road)&& !lastRoad.equals(road)) {
                    if (!path.isEmpty()) {
                        path = path + "-" + road;
                    } else {
                        path = path + road;
                    }
                    num++;
                    lastRoad = road;
                }

                distance = distance + driveStep.getDistance();
                duration = duration + driveStep.getDuration();
                StepInfoBean stepInfoBean = new StepInfoBean();
                stepInfoBean.setRouteDes(driveStep.getInstruction());//获取驾车的动作信息（抽象为此时的动作,结果类似于:“内环左转”）
                stepInfoBean.setRouteType(2);
                driveStepInfoBeen.add(stepInfoBean);
            }
            RouteInfoBean routeInfoBean = new RouteInfoBean();
            routeInfoBean.setPath(path);
            routeInfoBean.setDuration(duration);
            routeInfoBean.setDistance(distance);
            routeInfoBeen.add(routeInfoBean);
            refresh();
        }
    }

    /**
     * 获取步行搜索结果路线的详细信息
     */
    public void getWalkStep(List<WalkStep> walkSteps) {
        String path = "";
        int num = 0;
        float duration = 0;
        String lastRoad = "";
        float distance = 0;
        // Works like getDriveStep, but on walking steps: it produces type 3 steps and one row, and
        // a null list changes nothing and skips the refresh.
        if (walkSteps != null) {
            walkStepInfoBeen.clear();
            for (int i = 0; i < walkSteps.size(); i++) {
                WalkStep walkStep = walkSteps.get(i);
                String road =walkStep.getRoad();
                if (!"".equals(road)&& !lastRoad.equals(road)) {
                    if (!path.isEmpty()) {
                        path = path + "-" + road;
                    } else {
                        path = path + road;
                    }
                    num++;
                    lastRoad = road;
                }

                distance = distance + walkStep.getDistance();
                duration = duration + walkStep.getDuration();
                StepInfoBean stepInfoBean = new StepInfoBean();
                stepInfoBean.setRouteDes(walkStep.getInstruction());
                stepInfoBean.setRouteType(3);
                walkStepInfoBeen.add(stepInfoBean);
            }
            RouteInfoBean routeInfoBean = new RouteInfoBean();
            routeInfoBean.setPath(path);
            routeInfoBean.setDuration(duration);
            routeInfoBean.setDistance(distance);
            routeInfoBeen.add(routeInfoBean);
            refresh();
        }
    }

    public void refresh() {
        // Called after every state change and every result. It updates the tab look, passes the
        // current mode to the adapter and hands it the shared routeInfoBeen list, then sets a new
        // item click listener each time.
        setDrawable();
        routeAdapter.setType(routeType);
        routeAdapter.setNewData(routeInfoBeen);
        routeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check ignores a position outside the current rows. The sticky event
                // carries all three step lists so the detail screen can still read them although
                // it starts after the post. The intent adds the chosen row, its position as
                // busRouteIndex, the search info and the swap flag.
                if(position>=0 && position < routeInfoBeen.size()){
                    RouteStepsEvent event = new RouteStepsEvent();
                    event.setBusStepInfos(busStepInfos);
                    event.setDriveStepInfos(driveStepInfoBeen);
                    event.setWalkStepInfos(walkStepInfoBeen);
                    EventBus.getDefault().postSticky(event);

                    RouteInfoBean routeInfoBean = routeInfoBeen.get(position);
                    Intent intent = new Intent(SubbranchRouteActivity.this, SubbranchRouteMapActivity.class);
                    intent.putExtra("busRouteIndex", position);
                    intent.putExtra("RouteInfoBean", routeInfoBean);
                    // rsInfo is updated in place so it records the mode shown now, not the one the
                    // screen opened with.
                    rsInfo.setRouteType(routeType);
                    intent.putExtra("routeSearchInfo", rsInfo);
                    intent.putExtra("isExchange",isExchange);
                    startActivity(intent,false);
                }
            }
        });
    }

    //自定义信息窗口，返回null使用默认样式
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    //点击marker出现的动作
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Toggles the marker's info window on each tap. Returning false does not mark the click as
        // consumed.
        if(marker.isInfoWindowShown()){
            marker.hideInfoWindow();
        }else{
            marker.showInfoWindow();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive the activity's lifecycle calls. The statistics page start
        // here pairs with the page end in onPause under the same label.
        mapView.onResume();
        StatService.onPageStart(SubbranchRouteActivity.this, "查看路线");
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        StatService.onPageEnd(SubbranchRouteActivity.this, "查看路线");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map save its own state into the bundle that is later given to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the map is destroyed its field is set to null, which drops the activity's
        // reference to it.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

}
