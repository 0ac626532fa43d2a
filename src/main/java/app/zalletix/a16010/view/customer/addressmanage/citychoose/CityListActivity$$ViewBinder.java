/*
 * Binds CityListActivity's five view fields to views in its layout and clears them again on
 * unbind. Each lookup uses findRequiredView, so a layout lacking one of these ids makes binding
 * fail instead of leaving a field null.
 */
package app.zalletix.a16010.view.customer.addressmanage.citychoose;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class CityListActivity$$ViewBinder<T extends CityListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the error raised when the id is missing, and castView checks
    // the found view against the field's type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.city_list_cur_location_tv, "field 'mTvCurCity'");
    target.mTvCurCity = finder.castView(view, R.id.city_list_cur_location_tv, "field 'mTvCurCity'");
    view = finder.findRequiredView(source, R.id.city_list_rv, "field 'mRvCityList'");
    target.mRvCityList = finder.castView(view, R.id.city_list_rv, "field 'mRvCityList'");
    view = finder.findRequiredView(source, R.id.city_list_alphabar, "field 'mAlphabeticalBar'");
    target.mAlphabeticalBar = finder.castView(view, R.id.city_list_alphabar, "field 'mAlphabeticalBar'");
    view = finder.findRequiredView(source, R.id.city_list_center_tv, "field 'mTvCenter'");
    target.mTvCenter = finder.castView(view, R.id.city_list_center_tv, "field 'mTvCenter'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, so they must not be used
    // after unbind.
    target.mToolbar = null;
    target.mTvCurCity = null;
    target.mRvCityList = null;
    target.mAlphabeticalBar = null;
    target.mTvCenter = null;
  }
}
