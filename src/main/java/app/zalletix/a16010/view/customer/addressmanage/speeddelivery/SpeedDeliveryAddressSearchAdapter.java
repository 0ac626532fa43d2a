/*
 * POI search controller for speed delivery. It forwards its widgets, map info and click callback
 * unchanged to PoiSearchController and only decides what happens when a search result is picked.
 */
package app.zalletix.a16010.view.customer.addressmanage.speeddelivery;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.view.customer.addressmanage.MapSearchListClickedCallback;
import app.zalletix.a16010.view.customer.addressmanage.PoiSearchController;

import com.u1city.androidframe.common.toast.ToastUtil;

/**
 * 功能:地址搜索适配器
 */

public class SpeedDeliveryAddressSearchAdapter extends PoiSearchController {

    public SpeedDeliveryAddressSearchAdapter(Context context, ImageView backView, TextView tvCancel, EditText searchEdit, TextView clearTextTv, RecyclerView recyclerView, MapInfoBean mapInfoBean, MapSearchListClickedCallback mapSearchListClickedCallback) {
        super(context,backView,tvCancel,searchEdit,clearTextTv,recyclerView,mapInfoBean,mapSearchListClickedCallback);
    }

    @Override
    public void onPoiChosen(boolean ifInRange, MapInfoBean poiItem) {
        if (ifInRange) {
            clickCallback.clickMapSearchItemCallback(poiItem);
        } else {
            ToastUtil.show(context, "点击的地址不在范围内");
        }
    }

}
