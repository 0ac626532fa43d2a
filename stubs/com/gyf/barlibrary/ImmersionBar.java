package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

/**
 * Small working replacement for ImmersionBar (not served by a registry): lays the screen under a
 * transparent status bar and moves a title bar down by the status bar's height.
 */
public class ImmersionBar {
    private final Activity mActivity;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /**
     * With statusBarFlag the bar goes transparent and the view gets the status bar's height as
     * extra top padding (and height, when its height is fixed).
     */
    public ImmersionBar titleBar(View view, boolean statusBarFlag) {
        if (!statusBarFlag || view == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return this;
        }
        init();
        int height = com.u1city.androidframe.common.display.DisplayUtils.getStatusBarHeight(mActivity);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height > 0) {
            params.height += height;
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        return this;
    }

    /**
     * Applies the bar with no title bar: the screen lies under a transparent status bar.
     */
    public void init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Colours the status bar with the colour resource; darkFont gives it dark icons.
     */
    public ImmersionBar statusBarColor(int colorResId, boolean darkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Applies the colour at once and only from Android 6.0; the library stores it until
            // init() and colours the bar on older versions too.
            mActivity.getWindow().setStatusBarColor(ContextCompat.getColor(mActivity, colorResId));
            View decor = mActivity.getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        return this;
    }

    private boolean mKeyboardEnable;

    public ImmersionBar keyboardEnable(boolean enable) {
        // Only gates the keyboard listener here; the library also moves the content above the
        // keyboard.
        mKeyboardEnable = enable;
        return this;
    }

    /**
     * With the keyboard enabled, the listener hears when the window's visible part shrinks by more
     * than a fifth of the screen (the keyboard shows) or grows back.
     */
    public ImmersionBar setOnKeyboardListener(final OnKeyboardListener listener) {
        final View decor = mActivity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean mShown;

            @Override
            public void onGlobalLayout() {
                android.graphics.Rect visible = new android.graphics.Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                int height = decor.getRootView().getHeight() - visible.bottom;
                if (mKeyboardEnable && (height > decor.getRootView().getHeight() / 5) != mShown) {
                    mShown = !mShown;
                    listener.onKeyboardChange(mShown, mShown ? height : 0);
                }
            }
        });
        return this;
    }
}
