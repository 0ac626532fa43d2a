/*
 * Attaches the gift dialog's title, goods list and main layout to its fields. Clicks on both the
 * return and the continue button go to the one onViewClicked, which tells them apart by the
 * clicked view's id. unbind nulls only the three fields; the click listeners stay on the buttons.
 */
package app.zalletix.a16010.view.order.orderDetail;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class GiftDisabledDialog$$ViewBinder<T extends GiftDisabledDialog> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = finder.castView(view, R.id.title_tv, "field 'titleTv'");
        view = finder.findRequiredView(source, R.id.goods_rv, "field 'goodsRv'");
        target.goodsRv = finder.castView(view, R.id.goods_rv, "field 'goodsRv'");
        view = finder.findRequiredView(source, R.id.main_ll, "field 'mainLl'");
        target.mainLl = finder.castView(view, R.id.main_ll, "field 'mainLl'");
        view = finder.findRequiredView(source, R.id.return_tv, "method 'onViewClicked'");
        // Debounced listener: a quick repeat tap is dropped instead of causing a second call.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.continue_tv, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.titleTv = null;
        target.goodsRv = null;
        target.mainLl = null;
    }
}
