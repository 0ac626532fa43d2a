/*
 * Shows every city of every province from the backend city list in one flat list, and posts the
 * tapped city on the default EventBus before closing. The list starts empty: the adapter is
 * attached in onCreate and filled only when getCityList answers, so taps can only come after data
 * arrives. The opener picks the event type with the int extra ChooseCityType and must be
 * registered on the bus to receive the city.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.event.ScanEatEvent;
import app.zalletix.a16010.model.javabean.address.CityListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The cities of the backend's list; the one tapped is posted as a ScanEatEvent of the type the
 * opener names (extra ChooseCityType) and the screen closes.
 */
public class ChooseCityActivity extends LdyBaseActivity {
    /**
     * Row binder for the flat city list; each row shows only the city name, and the code stays in
     * the item for the click.
     */
    private final BaseQuickAdapter<CityListBean.ProvinceEntity.CityEntity, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<CityListBean.ProvinceEntity.CityEntity, BaseViewHolder>(R.layout.item_choose_city) {
                @Override
                protected void convert(BaseViewHolder helper, CityListBean.ProvinceEntity.CityEntity item) {
                    helper.setText(R.id.city_name_tv, item.getCityName());
                }
            };

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_choose_city;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "选择城市");
        RecyclerView cityRv = (RecyclerView) findViewById(R.id.city_rv);
        cityRv.setLayoutManager(new LinearLayoutManager(this));
        cityRv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CityListBean.ProvinceEntity.CityEntity city = mAdapter.getItem(position);
                // Without the ChooseCityType extra, the event type falls back to 1.
                ScanEatEvent event = new ScanEatEvent(getIntent().getIntExtra("ChooseCityType", 1));
                event.setCityName(city.getCityName());
                // The city's cityCode travels in the event's cityPhoneCode field.
                event.setCityPhoneCode(city.getCityCode());
                EventBus.getDefault().post(event);
                // Posting comes before closing, so the event is sent while this screen is still
                // alive.
                finishAnimation();
            }
        });
        ApiClient.getInstance().getCityList(new ResponseCallback(this, true) {
            @Override
            public void onResult(ResponseResult result) {
                // Flattens provinces into one list in the backend's order: province by province,
                // then city by city.
                List<CityListBean.ProvinceEntity.CityEntity> cities = new ArrayList<>();
                for (CityListBean.ProvinceEntity province : JsonHelper.getInstance().fromJson(result.getResult(), CityListBean.class).getProvinceList()) {
                    for (CityListBean.ProvinceEntity.CityEntity city : province.getCityList()) {
                        // Entries with an empty name or the literal 市辖区 take the province's name
                        // instead, so such an entry is listed under its province; getCityName must
                        // not return null here.
                        if (city.getCityName().isEmpty() || "市辖区".equals(city.getCityName())) {
                            city.setCityName(province.getProvinceName());
                        }
                        cities.add(city);
                    }
                }
                mAdapter.setNewData(cities);
            }
        });
    }
}
