/*
 * Shows the customer's unread coupons in a dialog. Each setData call builds a new Dialog, binds
 * the shared adapter to its list and shows it. The more link calls the OnOkClickListener if one is
 * set, and the close icon dismisses the dialog. setOnDismissListener and dismiss act on the dialog
 * that setData made, so setData must be called first.
 */
package app.zalletix.a16010.view.customView;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.homepage.NoReadCouponBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The popup of the customer's new coupons: a row each, and "more" for all of them. setData shows
 * it.
 */
public class GetCouponDialog {
    /**
     * Created once with the object and reused by every dialog that setData builds; each row shows
     * the coupon's name and summary.
     */
    private final BaseQuickAdapter<NoReadCouponBean.NoReadCoupon, BaseViewHolder> mAdapter =
            new BaseQuickAdapter<NoReadCouponBean.NoReadCoupon, BaseViewHolder>(R.layout.item_get_coupon) {
                @Override
                protected void convert(BaseViewHolder helper, NoReadCouponBean.NoReadCoupon item) {
                    helper.setText(R.id.get_coupon_name_tv, item.getCouponName()).setText(R.id.get_coupon_summary_tv, item.getCouponSummary());
                }
            };
    private Dialog mDialog;
    private OnOkClickListener mOnOkClickListener;

    public void setData(Activity activity, NoReadCouponBean bean) {
        mDialog = new Dialog(activity, R.style.dialog_common);
        mDialog.setContentView(R.layout.dialog_get_coupon);
        RecyclerView list = (RecyclerView) mDialog.findViewById(R.id.get_coupon_rv);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(mAdapter);
        // Replaces any rows from an earlier call with the bean's coupon list.
        mAdapter.setNewData(bean.getCouponList());
        mDialog.findViewById(R.id.get_coupon_more_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set after setData; the dialog
                // stays open after the call.
                if (mOnOkClickListener != null) {
                    mOnOkClickListener.toMoreClick(v);
                }
            }
        });
        mDialog.findViewById(R.id.get_coupon_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Gives callers access to the rows, for example to set item clicks.
     */
    public BaseQuickAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnOkClickListener(OnOkClickListener listener) {
        mOnOkClickListener = listener;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public interface OnOkClickListener {
        void toMoreClick(View view);
    }
}
