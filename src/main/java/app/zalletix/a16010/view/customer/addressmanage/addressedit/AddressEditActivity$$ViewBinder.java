/*
 * Wires the address edit screen's views into the activity's fields and clears them again.
 * ButterKnife calls bind with a finder and a source object. Each lookup resolves one resource id
 * and casts the view to the field's declared type. The quoted field name is used in the error
 * raised when that id is missing from the layout. unbind nulls the same ten fields, so the
 * activity stops referencing its views.
 */
package app.zalletix.a16010.view.customer.addressmanage.addressedit;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class AddressEditActivity$$ViewBinder<T extends AddressEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails instead of returning null when the id is absent, so every field
        // assigned here is non-null once bind returns. castView then casts to the declared widget
        // type, which must match the layout.
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvSave = finder.castView((View) finder.findRequiredView(source, R.id.toolbar_right_tv, "field 'mTvSave'"), R.id.toolbar_right_tv, "field 'mTvSave'");
        target.mTvOutOfRangeTip = finder.castView((View) finder.findRequiredView(source, R.id.address_edit_out_of_range_tip_tv, "field 'mTvOutOfRangeTip'"), R.id.address_edit_out_of_range_tip_tv, "field 'mTvOutOfRangeTip'");
        target.mEtReceiverName = finder.castView((View) finder.findRequiredView(source, R.id.address_edit_receiver_name_et, "field 'mEtReceiverName'"), R.id.address_edit_receiver_name_et, "field 'mEtReceiverName'");
        target.mEtPhone = finder.castView((View) finder.findRequiredView(source, R.id.address_edit_receiver_phone_et, "field 'mEtPhone'"), R.id.address_edit_receiver_phone_et, "field 'mEtPhone'");
        target.mTvLocate = finder.castView((View) finder.findRequiredView(source, R.id.address_edit_location_edit_tv, "field 'mTvLocate'"), R.id.address_edit_location_edit_tv, "field 'mTvLocate'");
        target.mEtLocationDetail = finder.castView((View) finder.findRequiredView(source, R.id.address_edit_detail_et, "field 'mEtLocationDetail'"), R.id.address_edit_detail_et, "field 'mEtLocationDetail'");
        target.mRlSetDefault = finder.castView((View) finder.findRequiredView(source, R.id.address_edit_set_default_rl, "field 'mRlSetDefault'"), R.id.address_edit_set_default_rl, "field 'mRlSetDefault'");
        target.mBtnSetDefault = finder.castView((View) finder.findRequiredView(source, R.id.address_detail_set_default_btn, "field 'mBtnSetDefault'"), R.id.address_detail_set_default_btn, "field 'mBtnSetDefault'");
        target.mMapViewGone = finder.castView((View) finder.findRequiredView(source, R.id.address_edit_gone_mv, "field 'mMapViewGone'"), R.id.address_edit_gone_mv, "field 'mMapViewGone'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field. A field added to bind but not nulled here would keep
        // referencing its view after unbind.
        target.mToolbar = null;
        target.mTvSave = null;
        target.mTvOutOfRangeTip = null;
        target.mEtReceiverName = null;
        target.mEtPhone = null;
        target.mTvLocate = null;
        target.mEtLocationDetail = null;
        target.mRlSetDefault = null;
        target.mBtnSetDefault = null;
        target.mMapViewGone = null;
    }
}
