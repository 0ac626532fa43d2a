/*
 * Attaches the delivery-time dialog's views to the dialog. bind looks up the day list, the hour
 * list and the close button in the source, stores the two lists in the dialog's fields and sends
 * close clicks to onViewClicked. unbind nulls only the two list fields.
 */
package app.zalletix.a16010.view.order.orderDetail;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class DeliveryTimeSelectDialog$$ViewBinder<T extends DeliveryTimeSelectDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.day_rv, "field 'dayRv'");
        target.dayRv = finder.castView(view, R.id.day_rv, "field 'dayRv'");
        view = finder.findRequiredView(source, R.id.hour_rv, "field 'hourRv'");
        target.hourRv = finder.castView(view, R.id.hour_rv, "field 'hourRv'");
        view = finder.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * The click listener set on the close button is left in place here.
     */
    @Override public void unbind(T target) {
        target.dayRv = null;
        target.hourRv = null;
    }
}
