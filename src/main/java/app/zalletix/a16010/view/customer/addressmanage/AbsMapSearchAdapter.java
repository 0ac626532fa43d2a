/*
 * Binds map search results into rows by name and detail address, optionally prefixing row 0 with a
 * highlighted current label and marking addresses outside delivery range. A point is in range when
 * it lies in any supplied polygon or, failing that, when LbsUtils reports a store can deliver
 * there. That store check covers all substitute stores or just the single store, depending on
 * isBottomFrag. Each row carries a Boolean in-range tag that the click handler reads.
 */
package app.zalletix.a16010.view.customer.addressmanage;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.model.javabean.shopcart.QuicklyDeliveryShopBean;
import app.zalletix.a16010.sdk.lbs.LbsUtils;
import app.zalletix.a16010.utils.AddressRangeUtils;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Polygon;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.text.SpanUtils;

import java.util.List;

public abstract class AbsMapSearchAdapter extends BaseQuickAdapter<MapInfoBean, BaseViewHolder> {

    /**
     * Null means no polygon limit, so every point passes this step; an empty list lets none pass
     * it.
     */
    private List<Polygon> mPolygonList;
    private MapView mMapView;
    private List<QuicklyDeliveryShopBean> mSubstituteStoreList;
    private boolean isOutOnRangeCheck = false;
    private boolean isShowFirstItemDefaultLabel = false;
    private static final boolean DEFAULT_SET = false;
    /**
     * Picks the any-of-the-substitute-stores check over the single-store check; it is set together
     * with the store list.
     */
    private boolean isBottomFrag;

    public AbsMapSearchAdapter(@LayoutRes int layoutResId, List<Polygon> polygonList, MapView mapView) {
        super(layoutResId);
        this.mPolygonList = polygonList;
        this.mMapView = mapView;
    }

    @Override
    protected void convert(BaseViewHolder helper, MapInfoBean item) {
        helper.setText(R.id.item_poi_detail_tv, item.getLocationDetailAddress());
        if (isShowFirstItemDefaultLabel && isFirstItem(helper.getLayoutPosition())) {
            // "[当前]  " is six characters, and only the first four, the bracketed label, take the
            // main color.
            helper.setText(R.id.item_poi_name_tv,
                    SpanUtils.setForegroundColor(new SpannableStringBuilder("[当前]  " + item.getLocationAddress()),
                            ContextCompat.getColor(mContext, R.color.main_color), 0, 4));
        } else {
            helper.setText(R.id.item_poi_name_tv, item.getLocationAddress());
        }
        if (isOutOnRangeCheck) {
            LatLng aPoint = new LatLng(item.getLatitude(), item.getLongitude());
            boolean isInPolygon = false;
            if (mPolygonList != null) {
                for (Polygon polygon : mPolygonList) {
                    isInPolygon = AddressRangeUtils.isPointInPolygon(aPoint, polygon.getPoints());
                    if (isInPolygon) {
                        break;
                    }
                }
            } else {
                isInPolygon = true;
            }

            //判断地址是否在附近门店配送范围内,替补门店范围计算
            if (!isInPolygon && isInSubstituteRange(item)) {
                isInPolygon = true;
            }
            helper.setGone(R.id.item_poi_out_off_range_tv, !isInPolygon);
            // The item click handler casts this tag to boolean, so both branches set it on every
            // bound row.
            helper.setTag(R.id.item_poi_search_rl, isInPolygon);
        } else {
            helper.setTag(R.id.item_poi_search_rl, true);
            helper.setGone(R.id.item_poi_out_off_range_tv, DEFAULT_SET);
        }
    }

    /**
     * Without a map view or item this is false, so such points stay out of range.
     */
    private boolean isInSubstituteRange(MapInfoBean mapSearchBean) {
        return mMapView != null
                && mapSearchBean != null
                && isInSubstituteStoreDeliveryRange(mapSearchBean);
    }

    private boolean isInSubstituteStoreDeliveryRange(MapInfoBean mapSearchBean) {
        return isBottomFrag ? LbsUtils.canDeliverToAnyShop(mMapView, mapSearchBean, mSubstituteStoreList, mapSearchBean.getLatitude(), mapSearchBean.getLongitude()) :
                LbsUtils.canDeliverToShop(mMapView, mapSearchBean, mapSearchBean.getLatitude(), mapSearchBean.getLongitude());
    }

    private boolean isFirstItem(int layoutPosition) {
        return layoutPosition == 0;
    }

    /**
     * Package-private so the search controller can filter results by the same polygons.
     */
    List<Polygon> getPolygonList() {
        return mPolygonList;
    }

    public void setPolygonList(List<Polygon> polygonList) {
        this.mPolygonList = polygonList;
    }

    /**
     * These setters affect only rows bound after the call; existing rows keep their marks until
     * rebound.
     */
    public void enableOutOnRangeCheck(boolean is) {
        isOutOnRangeCheck = is;
    }

    public void enableShowFirstItemDefaultLabel(boolean is) {
        isShowFirstItemDefaultLabel = is;
    }

    public void setSubstituteStore(List<QuicklyDeliveryShopBean> stores, boolean isBottomFrag) {
        mSubstituteStoreList = stores;
        this.isBottomFrag = isBottomFrag;
    }
}
