/*
 * A bottom sheet, three fifths of the screen high, that lists stores by region. The region tabs
 * come from a RegionListBean, with an extra 全部 tab whose adCode is empty placed in front. Picking
 * a tab recolours it and asks the callback for that region's stores through onTabSelected, and the
 * caller then fills the list with setNewData. Tapping the city text or a store also goes to the
 * callback, and a store tap first closes the sheet. The city label is set from outside through
 * setCityTv.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.scan.RegionListBean;
import app.zalletix.a16010.model.javabean.scan.ShopItem;
import app.zalletix.a16010.model.javabean.scan.ShopListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The catering stores to choose from, at the bottom of the screen: the city (a tap chooses
 * another), the city's regions as tabs ("全部" first) and the stores of the chosen region.
 */
public class ScanShopListDialog extends Dialog {
    private final TextView mCityTv;
    private final RegionAdapter mRegionAdapter = new RegionAdapter();
    private final BaseQuickAdapter<ShopItem, BaseViewHolder> mShopAdapter;
    private CallBack mCallBack;

    public ScanShopListDialog(Activity activity, RegionListBean regionListBean, ShopListBean shopListBean) {
        super(activity, R.style.dialog_bottom);
        setContentView(R.layout.dialog_scan_shop_list);
        getWindow().setGravity(Gravity.BOTTOM);
        // Height is three fifths of the screen: on a screen 1920 pixels high the sheet is 1152
        // pixels high.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.getScreenHeight(activity) * 3 / 5);
        mCityTv = (TextView) findViewById(R.id.choose_city_tv);
        mCityTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mCallBack must be set before the city text can be tapped; there is no null check
                // here.
                mCallBack.onShopListClick(v);
            }
        });
        RecyclerView regionRv = (RecyclerView) findViewById(R.id.region_rv);
        regionRv.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        regionRv.setAdapter(mRegionAdapter);
        mRegionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                selectRegion(position);
            }
        });
        mShopAdapter = new BaseQuickAdapter<ShopItem, BaseViewHolder>(R.layout.item_scan_shop) {
            @Override
            protected void convert(BaseViewHolder helper, ShopItem item) {
                // Distance is read as metres: empty shows nothing, under 1000 shows whole metres
                // such as 850m, and anything else shows kilometres with one decimal, so 2360 shows
                // as 2.4km.
                String distance = StringUtils.isEmpty(item.getDistance()) ? "" : NumberUtils.toDouble(item.getDistance()) < 1000
                        ? NumberUtils.toInt(item.getDistance()) + "m" : String.format("%.1fkm", NumberUtils.toDouble(item.getDistance()) / 1000);
                helper.setText(R.id.shop_name_tv, item.getStoreName())
                        .setText(R.id.shop_distance_tv, distance)
                        .setText(R.id.shop_address_tv, item.getAddress());
            }
        };
        RecyclerView shopRv = (RecyclerView) findViewById(R.id.shop_rv);
        shopRv.setLayoutManager(new LinearLayoutManager(activity));
        shopRv.setAdapter(mShopAdapter);
        mShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                dismiss();
                mCallBack.onShopListItemClick(mShopAdapter.getItem(position));
            }
        });
        // Runs while mCallBack is still null, so the first tab is highlighted but no onTabSelected
        // goes out; the first stores come from the shopListBean argument instead.
        setRegionData(regionListBean);
        setNewData(shopListBean == null ? null : shopListBean.getStoreList());
    }

    public ScanShopListDialog setCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    public void setCityTv(String cityName) {
        mCityTv.setText(cityName);
    }

    public void setNewData(List<ShopItem> storeList) {
        // A null list becomes an empty one, which clears the store list.
        mShopAdapter.setNewData(storeList == null ? new ArrayList<ShopItem>() : storeList);
    }

    /**
     * New regions (another city): "全部" is chosen, and its stores asked for.
     */
    public void setRegionData(RegionListBean regionListBean) {
        List<RegionListBean.Region> regions = new ArrayList<>();
        regions.add(new RegionListBean.Region("全部", ""));
        if (regionListBean != null && regionListBean.getRegionList() != null) {
            regions.addAll(regionListBean.getRegionList());
        }
        mRegionAdapter.setNewData(regions);
        // Every new set of regions starts on the first tab.
        selectRegion(0);
    }

    private void selectRegion(int position) {
        mRegionAdapter.selected = position;
        // A full refresh rebinds every tab, so the tab chosen before loses its highlight colour.
        mRegionAdapter.notifyDataSetChanged();
        if (mCallBack != null) {
            // For the 全部 tab, the adCode sent is the empty string.
            mCallBack.onTabSelected(mRegionAdapter.getItem(position).getAdCode());
        }
    }

    private static class RegionAdapter extends BaseQuickAdapter<RegionListBean.Region, BaseViewHolder> {
        /**
         * Index of the highlighted tab; convert compares it with each row's adapter position.
         */
        int selected;

        RegionAdapter() {
            super(R.layout.item_scan_region);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegionListBean.Region item) {
            helper.setText(R.id.region_tv, item.getRegionName()).setTextColor(R.id.region_tv, ContextCompat.getColor(mContext,
                    helper.getAdapterPosition() == selected ? R.color.main_color : R.color.dark_text_color));
        }
    }

    public interface CallBack {
        void onShopListItemClick(ShopItem shopItem);

        void onShopListClick(View view);

        void onTabSelected(String adCode);
    }
}
