/*
 * Shows a small text popup under an anchor view with the points earned for sharing, read from the
 * share config each time show runs. dismiss closes the last popup shown and does nothing before
 * the first show.
 */
package app.zalletix.a16010.view.customView;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zalletix.a16010.utils.LocationUtils;

/**
 * The tip under the share button that sharing the product earns points (the business's points
 * for sharing an item).
 */
public class ShareIntegralPopup {
    private PopupWindow mPopup;

    public void show(View anchor) {
        TextView tip = new TextView(anchor.getContext());
        tip.setText("分享商品可得" + LocationUtils.getShareBusinessConfig().getShareItemIntegralNum() + "积分");
        tip.setTextColor(Color.WHITE);
        tip.setBackgroundColor(Color.parseColor("#CC333333"));
        // Padding is in raw pixels, not dp.
        tip.setPadding(16, 8, 16, 8);
        mPopup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopup.setOutsideTouchable(true);
        mPopup.showAsDropDown(anchor);
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }
}
