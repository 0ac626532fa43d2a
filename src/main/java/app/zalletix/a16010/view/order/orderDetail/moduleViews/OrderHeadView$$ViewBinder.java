/*
 * Binds an OrderHeadView's annotated fields to their child views and attaches click handling. bind
 * finds each required view by id in the source, casts it to the field's type and stores it in the
 * target. The modify-time text and the header layout also get debounced listeners that forward to
 * the target's onViewClicked. unbind clears the same fourteen fields, so the target keeps no view
 * references once it is torn down.
 */
package app.zalletix.a16010.view.order.orderDetail.moduleViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderHeadView$$ViewBinder<T extends OrderHeadView> implements ButterKnife.ViewBinder<T> {

    /**
     * Each lookup is required, so a layout without any of these ids fails here rather than leaving
     * a field null; the quoted description names the field in that failure.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; it only has to stay valid until its cast and,
        // where there is one, its listener are set.
        View view;
        view = finder.findRequiredView(source, R.id.explain_notice_tv, "field 'explainNoticeTv'");
        target.explainNoticeTv = finder.castView(view, R.id.explain_notice_tv, "field 'explainNoticeTv'");
        view = finder.findRequiredView(source, R.id.excess_notice_tv, "field 'excessNoticeTv'");
        target.excessNoticeTv = finder.castView(view, R.id.excess_notice_tv, "field 'excessNoticeTv'");
        view = finder.findRequiredView(source, R.id.clearance_notice_tv, "field 'clearanceNoticeTv'");
        target.clearanceNoticeTv = finder.castView(view, R.id.clearance_notice_tv, "field 'clearanceNoticeTv'");
        view = finder.findRequiredView(source, R.id.status_tv, "field 'statusTv'");
        target.statusTv = finder.castView(view, R.id.status_tv, "field 'statusTv'");
        view = finder.findRequiredView(source, R.id.group_count_down_tv, "field 'groupCountDownTv'");
        target.groupCountDownTv = finder.castView(view, R.id.group_count_down_tv, "field 'groupCountDownTv'");
        view = finder.findRequiredView(source, R.id.count_down_tv, "field 'countDownTv'");
        target.countDownTv = finder.castView(view, R.id.count_down_tv, "field 'countDownTv'");
        view = finder.findRequiredView(source, R.id.cancel_remark_tv, "field 'cancelRemarkTv'");
        target.cancelRemarkTv = finder.castView(view, R.id.cancel_remark_tv, "field 'cancelRemarkTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv'");
        target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'");
        // The description names both the field and onViewClicked because this view carries a
        // listener as well as a field binding.
        view = finder.findRequiredView(source, R.id.modify_time_tv, "field 'modifyTimeTv' and method 'onViewClicked'");
        target.modifyTimeTv = finder.castView(view, R.id.modify_time_tv, "field 'modifyTimeTv'");
        // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier one
        // is still being dispatched, so a double tap cannot open the time dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.deliver_tip_tv, "field 'deliverTipTv'");
        target.deliverTipTv = finder.castView(view, R.id.deliver_tip_tv, "field 'deliverTipTv'");
        view = finder.findRequiredView(source, R.id.scan_summary_tv, "field 'scanSummaryTv'");
        target.scanSummaryTv = finder.castView(view, R.id.scan_summary_tv, "field 'scanSummaryTv'");
        view = finder.findRequiredView(source, R.id.arrow_iv, "field 'arrowIv'");
        target.arrowIv = finder.castView(view, R.id.arrow_iv, "field 'arrowIv'");
        view = finder.findRequiredView(source, R.id.table_tv, "field 'tableTv'");
        target.tableTv = finder.castView(view, R.id.table_tv, "field 'tableTv'");
        // The header layout gets the same forwarding listener; OrderHeadView.setData later decides
        // whether it stays clickable.
        view = finder.findRequiredView(source, R.id.head_rl, "field 'headRl' and method 'onViewClicked'");
        target.headRl = finder.castView(view, R.id.head_rl, "field 'headRl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners set in bind stay on the views.
     */
    @Override public void unbind(T target) {
        target.explainNoticeTv = null;
        target.excessNoticeTv = null;
        target.clearanceNoticeTv = null;
        target.statusTv = null;
        target.groupCountDownTv = null;
        target.countDownTv = null;
        target.cancelRemarkTv = null;
        target.timeTv = null;
        target.modifyTimeTv = null;
        target.deliverTipTv = null;
        target.scanSummaryTv = null;
        target.arrowIv = null;
        target.tableTv = null;
        target.headRl = null;
    }
}
