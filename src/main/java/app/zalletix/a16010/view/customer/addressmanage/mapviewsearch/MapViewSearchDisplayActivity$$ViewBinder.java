/*
 * Connects MapViewSearchDisplayActivity's view fields to the views of its inflated layout through
 * ButterKnife. bind handles each field in two steps: the finder looks up a required view by
 * resource id in source, then casts it to the field's type, with the quoted text naming the field
 * when a view is missing or of the wrong type. unbind sets the same thirteen fields back to null.
 * The fields stay null until bind has run.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class MapViewSearchDisplayActivity$$ViewBinder<T extends MapViewSearchDisplayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills all thirteen fields in layout order. The local view variable is reused for each lookup,
   * and each cast uses the same id and field label as the lookup just before it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every id, so each of these views must be present in the layout
    // for binding to succeed.
    view = finder.findRequiredView(source, R.id.mapview_search_display_layout, "field 'mLlTopSearchBar'");
    target.mLlTopSearchBar = finder.castView(view, R.id.mapview_search_display_layout, "field 'mLlTopSearchBar'");
    view = finder.findRequiredView(source, R.id.map_address_search_bar_back_iv, "field 'mIvTopSearchBarLeftBackArrow'");
    target.mIvTopSearchBarLeftBackArrow = finder.castView(view, R.id.map_address_search_bar_back_iv, "field 'mIvTopSearchBarLeftBackArrow'");
    view = finder.findRequiredView(source, R.id.map_address_search_bar_input_et, "field 'mEtInput'");
    target.mEtInput = finder.castView(view, R.id.map_address_search_bar_input_et, "field 'mEtInput'");
    view = finder.findRequiredView(source, R.id.map_address_search_bar_cancel_tv, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.map_address_search_bar_cancel_tv, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.mapview_search_tip_animation_tv, "field 'mTvTipAnimation'");
    target.mTvTipAnimation = finder.castView(view, R.id.mapview_search_tip_animation_tv, "field 'mTvTipAnimation'");
    view = finder.findRequiredView(source, R.id.mapview_search_flag_tv, "field 'mTvSearchCenterFlag'");
    target.mTvSearchCenterFlag = finder.castView(view, R.id.mapview_search_flag_tv, "field 'mTvSearchCenterFlag'");
    view = finder.findRequiredView(source, R.id.mapview_search_relocation_iv, "field 'mIvRelocate'");
    target.mIvRelocate = finder.castView(view, R.id.mapview_search_relocation_iv, "field 'mIvRelocate'");
    view = finder.findRequiredView(source, R.id.mapview_search_range_tip_tv, "field 'mTvRangeTip'");
    target.mTvRangeTip = finder.castView(view, R.id.mapview_search_range_tip_tv, "field 'mTvRangeTip'");
    view = finder.findRequiredView(source, R.id.mapview_search_display_mv, "field 'mMvSearchDisplay'");
    target.mMvSearchDisplay = finder.castView(view, R.id.mapview_search_display_mv, "field 'mMvSearchDisplay'");
    view = finder.findRequiredView(source, R.id.mapview_search_bottom_tab_tl, "field 'mTlBottom'");
    target.mTlBottom = finder.castView(view, R.id.mapview_search_bottom_tab_tl, "field 'mTlBottom'");
    view = finder.findRequiredView(source, R.id.mapview_search_display_vp, "field 'mVpTabDisplay'");
    target.mVpTabDisplay = finder.castView(view, R.id.mapview_search_display_vp, "field 'mVpTabDisplay'");
    view = finder.findRequiredView(source, R.id.mapview_searchbar_search_rv, "field 'mRvSearchBarResult'");
    target.mRvSearchBarResult = finder.castView(view, R.id.mapview_searchbar_search_rv, "field 'mRvSearchBarResult'");
    view = finder.findRequiredView(source, R.id.map_address_search_bar_cur_city_tv, "field 'mTvCurCity'");
    target.mTvCurCity = finder.castView(view, R.id.map_address_search_bar_cur_city_tv, "field 'mTvCurCity'");
  }

  /**
   * Clears exactly the fields that bind set, so the target no longer keeps references to the
   * layout's views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mLlTopSearchBar = null;
    target.mIvTopSearchBarLeftBackArrow = null;
    target.mEtInput = null;
    target.mTvCancel = null;
    target.mTvTipAnimation = null;
    target.mTvSearchCenterFlag = null;
    target.mIvRelocate = null;
    target.mTvRangeTip = null;
    target.mMvSearchDisplay = null;
    target.mTlBottom = null;
    target.mVpTabDisplay = null;
    target.mRvSearchBarResult = null;
    target.mTvCurCity = null;
  }
}
