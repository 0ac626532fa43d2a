/*
 * Connects BarginSelectAddressDialog to its layout: bind looks up each required view by id in
 * source, casts it into the matching dialog field, and gives the three delivery tabs and the close
 * icon a click listener that forwards to the dialog's viewClick. unbind clears the eight fields
 * again, so it belongs after bind and ends the dialog's use of those fields.
 */
package app.zalletix.a16010.view.bargain.product;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class BarginSelectAddressDialog$$ViewBinder<T extends BarginSelectAddressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.expressDeliveryView, "field 'expressDeliveryView'");
    target.expressDeliveryView = finder.castView(view, R.id.expressDeliveryView, "field 'expressDeliveryView'");
    view = finder.findRequiredView(source, R.id.tv_bargin_dialog_title, "field 'tvBarginDialogTitle'");
    target.tvBarginDialogTitle = finder.castView(view, R.id.tv_bargin_dialog_title, "field 'tvBarginDialogTitle'");
    view = finder.findRequiredView(source, R.id.express_view, "field 'expressView' and method 'viewClick'");
    target.expressView = finder.castView(view, R.id.express_view, "field 'expressView'");
    // DebouncingOnClickListener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, so a fast double tap on a tab calls viewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.store_view, "field 'storeView' and method 'viewClick'");
    target.storeView = finder.castView(view, R.id.store_view, "field 'storeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bargin_store_hint, "field 'tvBarginStoreHint'");
    target.tvBarginStoreHint = finder.castView(view, R.id.tv_bargin_store_hint, "field 'tvBarginStoreHint'");
    view = finder.findRequiredView(source, R.id.ll_bargin_dialog_delivery, "field 'llBarginDialogDelivery'");
    target.llBarginDialogDelivery = finder.castView(view, R.id.ll_bargin_dialog_delivery, "field 'llBarginDialogDelivery'");
    view = finder.findRequiredView(source, R.id.storeDeliveryView, "field 'storeDeliveryView'");
    target.storeDeliveryView = finder.castView(view, R.id.storeDeliveryView, "field 'storeDeliveryView'");
    view = finder.findRequiredView(source, R.id.speed_view, "field 'speedView' and method 'viewClick'");
    target.speedView = finder.castView(view, R.id.speed_view, "field 'speedView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
    // The close icon has no field; it is looked up only to attach the listener, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_address_close, "method 'viewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.viewClick(clickedView);
      }
    });
  }

  /**
   * Only fields are nulled; the click listeners stay on the views, and each still holds target.
   */
  @Override public void unbind(T target) {
    target.expressDeliveryView = null;
    target.tvBarginDialogTitle = null;
    target.expressView = null;
    target.storeView = null;
    target.tvBarginStoreHint = null;
    target.llBarginDialogDelivery = null;
    target.storeDeliveryView = null;
    target.speedView = null;
  }
}
