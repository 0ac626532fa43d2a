/*
 * POI search controller for the map view search screen that accepts a chosen point only when it
 * lies within range.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.view.customer.addressmanage.MapSearchListClickedCallback;
import app.zalletix.a16010.view.customer.addressmanage.PoiSearchController;

import com.u1city.androidframe.common.toast.ToastUtil;

class MapViewSearchItem extends PoiSearchController {

    MapViewSearchItem(Context context, ImageView mBackView, TextView mCancelView, EditText mEditTextOfInput,
                      TextView mSearchView, RecyclerView mRecyclerView, MapInfoBean currentLocationMapInfoBean,
                      MapSearchListClickedCallback mapSearchListClickedCallback) {
        super(context, mBackView, mCancelView, mEditTextOfInput, mSearchView, mRecyclerView
                , currentLocationMapInfoBean, mapSearchListClickedCallback);
    }

    @Override
    public void onPoiChosen(boolean isInRange, MapInfoBean mapInfoBean) {
        // An in-range point goes to the click callback. An out-of-range point only shows a toast
        // and the callback never runs, so nothing is selected.
        if (isInRange)
            clickCallback.clickMapSearchItemCallback(mapInfoBean);
        else
            ToastUtil.show(context, "点击的地址不在范围内");
    }

}
