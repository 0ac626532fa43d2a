/*
 * Dialog built from the bargain SKU change layout with the common dialog style. Its close icon and
 * bargain button both use this dialog as their click listener.
 */
package app.zalletix.a16010.view.bargain;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.module.widget.BaseDialog;

public class BargainSkuChangeDialog extends BaseDialog {

    @Bind(R.id.close_iv)
    ImageView closeIv;
    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.bargain_tv)
    TextView bargainTv;

    public BargainSkuChangeDialog(Activity context) {
        super(context, R.layout.dialog_bargain_sku_change, R.style.dialog_common);
        ButterKnife.bind(this);
        init();
    }

    @Override
    public void setListener() {
        super.setListener();
        closeIv.setOnClickListener(this);
        bargainTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both handled ids just dismiss the dialog; a click from any other view is ignored.
        switch (v.getId()) {
            case R.id.close_iv:
                dismiss();
                break;
            case R.id.bargain_tv:
                dismiss();
                break;
        }
    }
}
