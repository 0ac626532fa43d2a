/*
 * Binds the seven views of ScanEatActivity's layout to its fields and releases them again. bind
 * looks up each view by resource id through the ButterKnife Finder and casts it to the field's
 * type. findRequiredView is used for every lookup, so a missing view fails binding instead of
 * leaving a field null. unbind clears the same seven fields so the activity no longer holds the
 * views.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

public class ScanEatActivity$$ViewBinder<T extends ScanEatActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed with each id names the target field, so a missing view or a wrong type can
    // be traced to that field in the error.
    view = finder.findRequiredView(source, R.id.zxing_view, "field 'mScanView'");
    target.mScanView = finder.castView(view, R.id.zxing_view, "field 'mScanView'");
    view = finder.findRequiredView(source, R.id.left_btn, "field 'mLeftBtn'");
    target.mLeftBtn = finder.castView(view, R.id.left_btn, "field 'mLeftBtn'");
    view = finder.findRequiredView(source, R.id.shop_name_tv, "field 'mShopNameTv'");
    target.mShopNameTv = finder.castView(view, R.id.shop_name_tv, "field 'mShopNameTv'");
    view = finder.findRequiredView(source, R.id.scan_toolbar, "field 'mScanToolbar'");
    target.mScanToolbar = finder.castView(view, R.id.scan_toolbar, "field 'mScanToolbar'");
    view = finder.findRequiredView(source, R.id.shopcart_tv, "field 'mShopcartTv'");
    target.mShopcartTv = finder.castView(view, R.id.shopcart_tv, "field 'mShopcartTv'");
    view = finder.findRequiredView(source, R.id.cart_num_tv, "field 'mCartNumTv'");
    target.mCartNumTv = finder.castView(view, R.id.cart_num_tv, "field 'mCartNumTv'");
    view = finder.findRequiredView(source, R.id.scan_take_go_tv, "field 'mScanTakeGoTv'");
    target.mScanTakeGoTv = finder.castView(view, R.id.scan_take_go_tv, "field 'mScanTakeGoTv'");
  }

  @Override
  public void unbind(T target) {
    // Must cover the same fields that bind sets; any field left out here keeps its view after
    // unbind.
    target.mScanView = null;
    target.mLeftBtn = null;
    target.mShopNameTv = null;
    target.mScanToolbar = null;
    target.mShopcartTv = null;
    target.mCartNumTv = null;
    target.mScanTakeGoTv = null;
  }
}
