/*
 * Shows one page of map search results in a bottom tab of MapViewSearchDisplayActivity. The host
 * creates it with newInstance, may push polygons through setPolygons, and delivers results through
 * setNewData. The origin tag read from the arguments decides whether results are range-checked and
 * filtered by the polygons; tag 0 turns on both. Tapping an enabled row submits that point through
 * the activity, and the empty view offers a relocate action.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;

import butterknife.Bind;

import com.amap.api.maps2d.model.Polygon;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.util.List;

public class BottomTabItemFragment extends LdyBaseMvpFragment<BottomTabFragmentContract.View, BottomTabFragmentPresenter> {


    /* 限制区域数据 */
    private static final String INTENT_POLYGON_LIST_KEY = "polygonList";

    /* 来源 页面标记 */
    private int mOriPageTag;

    @LayoutRes
    private static final int ADAPTER_ITEM_LAYOUT_RES_ID = R.layout.item_speed_delivery_address_manage_search;
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.fragment_mapview_search_by_keyword;
    @LayoutRes
    private static final int EMPTY_VIEW_RES_ID = R.layout.layout_map_empty;

    /**
     * Null until setPolygons is called; while it is null, setNewData skips filtering.
     */
    private List<Polygon> mPolygons;

    /**
     * 单个页面
     */
    private BottomTabFragmentItemAdapter mBottomTabFragmentItemAdapter;

    @Bind(R.id.mapview_search_bottom_tab_frag_rv)
    RecyclerView mRecyclerView;

    /**
     * The tag is stored under the key that onCreate reads back. Tag 0 selects range checking and
     * filtering, and any other value turns both off.
     */
    public static BottomTabItemFragment newInstance(int tag) {
        Bundle bundle = new Bundle();
        bundle.putInt("isFromHomeAddressSwitch", tag);
        BottomTabItemFragment bottomTabItemFragment = new BottomTabItemFragment();
        bottomTabItemFragment.setArguments(bundle);
        return bottomTabItemFragment;
    }

    public void setPolygons(List<Polygon> polygons) {
        mPolygons = polygons;
        // Before initRv the adapter is null, so the list is only kept and given to the adapter
        // when it is built. After that, the adapter is updated directly.
        if (mBottomTabFragmentItemAdapter != null)
            mBottomTabFragmentItemAdapter.setPolygonList(mPolygons);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Without arguments getArguments() returns null and this line throws; the catch shows
            // a toast and leaves the tag at its default 0.
            mOriPageTag = getArguments().getInt("isFromHomeAddressSwitch");
        } catch (Exception e) {
            ToastUtil.show(mContext, "BottomTabItemFragment：传值转化过程出错了~");
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public BottomTabFragmentPresenter createPresenter() {
        return new BottomTabFragmentPresenter(getContext());
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void onViewCreatedMvp() {
        initView();
    }

    @Override
    protected void lazyLoadData() {

    }

    private void initView() {
        initRv();
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The hosting activity must be MapViewSearchDisplayActivity because the map view comes
        // from it. mPolygons may still be null at this point.
        mBottomTabFragmentItemAdapter = new BottomTabFragmentItemAdapter(ADAPTER_ITEM_LAYOUT_RES_ID,
                mPolygons, ((MapViewSearchDisplayActivity) getActivity()).getMapView());
        mBottomTabFragmentItemAdapter.enableShowFirstItemDefaultLabel(true);
        // The range check is on only when the fragment was opened with tag 0.
        mBottomTabFragmentItemAdapter.enableOutOnRangeCheck(mOriPageTag == 0);
        mBottomTabFragmentItemAdapter.setEmptyView(getEmptyView());
        // The empty view stays off until setNewData turns it on, so the empty list shown before
        // the first results doesn't show the relocate view.
        mBottomTabFragmentItemAdapter.isUseEmpty(false);
        mBottomTabFragmentItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item view's tag must hold a Boolean; rows tagged false ignore taps.
                boolean canClick = (boolean) view.getTag();
                if (canClick) {
                    ((MapViewSearchDisplayActivity) getActivity()).submitDeliveryAddress(mBottomTabFragmentItemAdapter.getData().get(position));
                }
            }
        });
        mRecyclerView.setAdapter(mBottomTabFragmentItemAdapter);   //设置适配器
        mRecyclerView.setHasFixedSize(true);        //item的尺寸是固定的,这里设置可以提高性能
    }

    private View getEmptyView() {
        View emptyViewRoot = LayoutInflater.from(mContext).inflate(EMPTY_VIEW_RES_ID, null);
        // Tapping re_getlocation asks the hosting activity to relocate.
        emptyViewRoot.findViewById(R.id.re_getlocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MapViewSearchDisplayActivity) (getActivity())).relocate();
            }
        });
        return emptyViewRoot;
    }

    public void setNewData(List<MapInfoBean> data, List<QuicklyDeliveryShopBean> substituteStores) {
        // Must run after the view is created, since the adapter is built in initRv. Turning the
        // empty view on first means a null or filtered-empty result can show it.
        mBottomTabFragmentItemAdapter.isUseEmpty(true);
        if (null == data) {
            ToastUtil.show(mContext, "传入的数据为null");
        } else {
            /*获取替代店铺,并设置上去*/
            mBottomTabFragmentItemAdapter.setSubstituteStore(substituteStores,true);

            // Filtering applies only with tag 0 and polygons set. For example, tag 0 with null
            // polygons passes the data unfiltered, and tag 1 always passes it unfiltered.
            if (mOriPageTag == 0 && mPolygons != null) {
                mBottomTabFragmentItemAdapter.setNewData(sortDataWhenNotFromHome(data));
            } else {
                mBottomTabFragmentItemAdapter.setNewData(data);
            }

        }
    }

    /**
     * 按限制区域处理点的数据
     *
     * @param data 所有的点的数据
     */
    private List<MapInfoBean> sortDataWhenNotFromHome(List<MapInfoBean> data) {
        // Passes the data and the current mPolygons to LbsUtils.filterInsidePolygons and returns
        // its list; the only caller has already checked that mPolygons is non-null.
        return LbsUtils.filterInsidePolygons(data, mPolygons);
    }
}
