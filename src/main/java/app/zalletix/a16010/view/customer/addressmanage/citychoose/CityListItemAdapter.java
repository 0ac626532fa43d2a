/*
 * Adapter for city list rows. Each row shows only the city name; the sort letter on the same
 * entity is read by the activity's header decoration.
 */
package app.zalletix.a16010.view.customer.addressmanage.citychoose;

import android.support.annotation.LayoutRes;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.address.CityListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CityListItemAdapter extends BaseQuickAdapter<CityListBean.ProvinceEntity.CityEntity, BaseViewHolder> {

    CityListItemAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityListBean.ProvinceEntity.CityEntity item) {
        helper.setText(R.id.item_city_list_city_name_tv, item.getCityName());
    }
}
