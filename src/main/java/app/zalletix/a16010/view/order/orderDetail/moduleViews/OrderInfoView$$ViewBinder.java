/*
 * Binds an OrderInfoView's eight annotated fields to their child views and routes two clickable
 * views to onViewClicked. bind finds each required view by id, casts it and stores it in the
 * target. The invoice-detail text and the copy-order-number view get debounced listeners. unbind
 * clears the eight fields.
 */
package app.zalletix.a16010.view.order.orderDetail.moduleViews;

import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderInfoView$$ViewBinder<T extends OrderInfoView> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv'");
        target.numTv = finder.castView(view, R.id.num_tv, "field 'numTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        view = finder.findRequiredView(source, R.id.send_time_tv, "field 'sendTimeTv'");
        target.sendTimeTv = finder.castView(view, R.id.send_time_tv, "field 'sendTimeTv'");
        view = finder.findRequiredView(source, R.id.store_tv, "field 'storeTv'");
        target.storeTv = finder.castView(view, R.id.store_tv, "field 'storeTv'");
        view = finder.findRequiredView(source, R.id.from_tv, "field 'fromTv'");
        target.fromTv = finder.castView(view, R.id.from_tv, "field 'fromTv'");
        view = finder.findRequiredView(source, R.id.receive_time_tv, "field 'receiveTimeTv'");
        target.receiveTimeTv = finder.castView(view, R.id.receive_time_tv, "field 'receiveTimeTv'");
        view = finder.findRequiredView(source, R.id.invoice_info_tv, "field 'invoiceInfoTv'");
        target.invoiceInfoTv = finder.castView(view, R.id.invoice_info_tv, "field 'invoiceInfoTv'");
        // This view is both a stored field and a click source, so its description names both.
        view = finder.findRequiredView(source, R.id.invoice_info_detail_tv, "field 'invoiceInfoDetailTv' and method 'onViewClicked'");
        target.invoiceInfoDetailTv = finder.castView(view, R.id.invoice_info_detail_tv, "field 'invoiceInfoDetailTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The copy view is bound only for its click; nothing keeps it as a field, so unbind has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.copy_orderno_tv, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Listeners stay on the views; only the field references are dropped.
     */
    @Override public void unbind(T target) {
        target.numTv = null;
        target.timeTv = null;
        target.sendTimeTv = null;
        target.storeTv = null;
        target.fromTv = null;
        target.receiveTimeTv = null;
        target.invoiceInfoTv = null;
        target.invoiceInfoDetailTv = null;
    }
}
