package com.u1city.androidframe.customView.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's confirm dialog: the caller's content view above a cancel and a confirm
 * button side by side. The caller sets the buttons' texts, colours and clicks.
 */
public class BaseConfirmDialog {
    private final Dialog mDialog;
    private final FrameLayout mContent;
    private final TextView mCancelView;
    private final TextView mConfirmView;

    public BaseConfirmDialog(Activity activity) {
        mDialog = new Dialog(activity);
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        mContent = new FrameLayout(activity);
        layout.addView(mContent);
        LinearLayout buttons = new LinearLayout(activity);
        mCancelView = button(activity, buttons, padding);
        mConfirmView = button(activity, buttons, padding);
        layout.addView(buttons);
        mDialog.setContentView(layout);
    }

    private static TextView button(Activity activity, LinearLayout buttons, int padding) {
        TextView button = new TextView(activity);
        button.setGravity(Gravity.CENTER);
        button.setPadding(padding, padding, padding, padding);
        buttons.addView(button, new LinearLayout.LayoutParams(0, -2, 1));
        return button;
    }

    public void setBaseDialogContentView(View view) {
        mContent.removeAllViews();
        mContent.addView(view);
    }

    public void setCancelText(String text) {
        mCancelView.setText(text);
    }

    public void setCancelTextColor(int color) {
        mCancelView.setTextColor(color);
    }

    public void setConfirmText(String text) {
        mConfirmView.setText(text);
    }

    public void setConfirmTextColor(int color) {
        mConfirmView.setTextColor(color);
    }

    public void setCancelListener(View.OnClickListener listener) {
        mCancelView.setOnClickListener(listener);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        mConfirmView.setOnClickListener(listener);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
