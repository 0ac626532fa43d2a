package app.zalletix.a16010.view.bargain;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

import com.u1city.module.widget.BaseDialog;

/**
 * Tells the customer that a bargain for the goods is already running, and offers to go on with it.
 */
public class KeepBargainDialog extends BaseDialog {
    private final OnKeepBargainListener mListener;

    public KeepBargainDialog(Activity activity, OnKeepBargainListener listener) {
        super(activity, R.layout.layout_bargin_pro_detail_dialog, R.style.dialog_common);
        mListener = listener;
        ((TextView) findViewById(R.id.tv_bargin_dialog_content)).setText("您有正在进行中的砍价~");
        ((TextView) findViewById(R.id.btn_bargin_dialog)).setText("继续砍价");
        findViewById(R.id.btn_bargin_dialog).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the listener runs, so nothing the listener opens sits under a
        // dialog that is still showing.
        dismiss();
        // The listener is called without a null check, so the constructor must always be given
        // one.
        mListener.onKeepBargain();
    }

    public interface OnKeepBargainListener {
        void onKeepBargain();
    }
}
