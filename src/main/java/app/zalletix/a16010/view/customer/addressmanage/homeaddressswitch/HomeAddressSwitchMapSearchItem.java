/*
 * POI search controller for the home address switch screen; it keeps all the wiring of
 * PoiSearchController and only decides what happens when a search result is chosen.
 */
package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.model.javabean.found.MapInfoBean;
import app.zalletix.a16010.view.customer.addressmanage.MapSearchListClickedCallback;
import app.zalletix.a16010.view.customer.addressmanage.PoiSearchController;

public class HomeAddressSwitchMapSearchItem extends PoiSearchController {


    HomeAddressSwitchMapSearchItem(Context context, ImageView mBackView, TextView mCancelView, EditText mEditTextOfInput, TextView mSearchView, RecyclerView mRecyclerView, MapInfoBean currentLocationMapInfoBean, MapSearchListClickedCallback clickedCallback) {
        super(context, mBackView, mCancelView, mEditTextOfInput, mSearchView, mRecyclerView, currentLocationMapInfoBean, clickedCallback);
    }

    /**
     * isInRange is ignored, so every chosen point reaches the click callback, unlike
     * MapViewSearchItem, which rejects points out of range.
     */
    @Override
    public void onPoiChosen(boolean isInRange, MapInfoBean mapInfoBean) {
        clickCallback.clickMapSearchItemCallback(mapInfoBean);
    }
}
