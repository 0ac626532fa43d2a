/*
 * Connects the activity's view fields to views in a layout and later releases them. bind looks up
 * each of twelve ids in source through the finder, treating every one as required. It then casts
 * the found view to the field's type before storing it on target, and the quoted field name is the
 * label the finder uses when it reports a failure. unbind sets the same twelve fields back to
 * null, so the two methods must list the same fields.
 */
package app.zalletix.a16010.view.found;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class SubbranchRouteActivity$$ViewBinder<T extends SubbranchRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The single view variable is reused for every field. Each pair of calls first finds the view
    // by id and then casts it into the matching field. A missing id or a view of the wrong type
    // ends binding at that field with an error, and the fields after it stay unset.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_location_my, "field 'locationMyTxt'");
    target.locationMyTxt = finder.castView(view, R.id.tv_location_my, "field 'locationMyTxt'");
    view = finder.findRequiredView(source, R.id.tv_location_shop, "field 'locationShopTxt'");
    target.locationShopTxt = finder.castView(view, R.id.tv_location_shop, "field 'locationShopTxt'");
    view = finder.findRequiredView(source, R.id.iv_exchange, "field 'exchangeImageView'");
    target.exchangeImageView = finder.castView(view, R.id.iv_exchange, "field 'exchangeImageView'");
    view = finder.findRequiredView(source, R.id.tv_bus, "field 'busTxt'");
    target.busTxt = finder.castView(view, R.id.tv_bus, "field 'busTxt'");
    view = finder.findRequiredView(source, R.id.iv_tab_select1, "field 'tabSelectImageView1'");
    target.tabSelectImageView1 = finder.castView(view, R.id.iv_tab_select1, "field 'tabSelectImageView1'");
    view = finder.findRequiredView(source, R.id.tv_drive, "field 'driveTxt'");
    target.driveTxt = finder.castView(view, R.id.tv_drive, "field 'driveTxt'");
    view = finder.findRequiredView(source, R.id.iv_tab_select2, "field 'tabSelectImageView2'");
    target.tabSelectImageView2 = finder.castView(view, R.id.iv_tab_select2, "field 'tabSelectImageView2'");
    view = finder.findRequiredView(source, R.id.tv_walk, "field 'walkTxt'");
    target.walkTxt = finder.castView(view, R.id.tv_walk, "field 'walkTxt'");
    view = finder.findRequiredView(source, R.id.iv_tab_select3, "field 'tabSelectImageView3'");
    target.tabSelectImageView3 = finder.castView(view, R.id.iv_tab_select3, "field 'tabSelectImageView3'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.list_view_shop_route, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list_view_shop_route, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field drops the activity's references to its views. After this, any
    // code that reads these fields before bind runs again sees null.
    target.mToolbar = null;
    target.locationMyTxt = null;
    target.locationShopTxt = null;
    target.exchangeImageView = null;
    target.busTxt = null;
    target.tabSelectImageView1 = null;
    target.driveTxt = null;
    target.tabSelectImageView2 = null;
    target.walkTxt = null;
    target.tabSelectImageView3 = null;
    target.mapView = null;
    target.mRecyclerView = null;
  }
}
