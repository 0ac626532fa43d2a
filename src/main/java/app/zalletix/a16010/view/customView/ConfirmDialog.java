/*
 * Builds a confirm dialog in code: an optional top heading, a main text, and a row of a left and a
 * right button. It first shows the left button as cancel and the right as confirm. Callers reach
 * the views through the getters and set the two clicks. Neither button closes the dialog by
 * itself, so each listener must dismiss it.
 */
package app.zalletix.a16010.view.customView;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog that asks to confirm: a heading, a text, and a left (cancel) and right (confirm)
 * button whose texts and clicks the caller sets.
 */
public class ConfirmDialog extends Dialog {
    private final TextView mTopTitleView;
    private final TextView mTitleView;
    private final TextView mLeftButton;
    private final TextView mRightButton;

    public ConfirmDialog(Activity activity) {
        super(activity);
        // 16dp turned into pixels: at a density of 2.0 this is 32px.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        // The bottom padding is left at 0 because each text carries its own bottom padding, so the
        // button row closes the gap.
        layout.setPadding(padding, padding, padding, 0);
        mTopTitleView = text(activity, layout, "", padding);
        // Hidden until a caller fills it through getTopTittle and makes it visible.
        mTopTitleView.setVisibility(View.GONE);
        mTitleView = text(activity, layout, "", padding);
        LinearLayout buttons = new LinearLayout(activity);
        layout.addView(buttons);
        mLeftButton = text(activity, buttons, "取消", padding);
        mRightButton = text(activity, buttons, "确定", padding);
        setContentView(layout);
    }

    private static TextView text(Activity activity, LinearLayout parent, String text, int padding) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 0, 0, padding);
        // In the vertical layout a view spans the full width. In the horizontal button row each
        // takes weight 1, so the two buttons split the width equally.
        parent.addView(view, parent.getOrientation() == LinearLayout.VERTICAL
                ? new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public TextView getTopTittle() {
        return mTopTitleView;
    }

    public TextView getTitleView() {
        return mTitleView;
    }

    public TextView getRightButton() {
        return mRightButton;
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        mRightButton.setOnClickListener(listener);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        mLeftButton.setOnClickListener(listener);
    }
}
