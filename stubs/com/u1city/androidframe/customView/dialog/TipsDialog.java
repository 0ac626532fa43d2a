package com.u1city.androidframe.customView.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the maker's tip dialog: a text and a confirm button under it. The caller sets the
 * button's text and click.
 */
public class TipsDialog {
    private final Dialog mDialog;
    private final TextView mContentView;
    private final TextView mConfirmView;

    public TipsDialog(Context context) {
        mDialog = new Dialog(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setPadding(padding, padding, padding, padding);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.DKGRAY);
        layout.addView(mContentView);
        mConfirmView = new TextView(context);
        mConfirmView.setGravity(Gravity.CENTER);
        mConfirmView.setTypeface(Typeface.DEFAULT_BOLD);
        mConfirmView.setTextColor(Color.BLACK);
        mConfirmView.setPadding(0, padding, 0, 0);
        layout.addView(mConfirmView);
        mDialog.setContentView(layout);
    }

    public TextView getConfirmTextView() {
        return mConfirmView;
    }

    public void setContentText(String text) {
        mContentView.setText(text);
    }

    public void showDialog() {
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public void release() {
        mDialog.dismiss();
    }
}
