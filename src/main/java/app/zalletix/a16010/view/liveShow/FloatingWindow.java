/*
 * Builds a black frame holding the cover image, a title strip along the bottom and a close mark,
 * and adds it as an overlay window. The window is a third of the screen wide with a 16:9 portrait
 * height. Callers set the screen width, the intent and the live before show(). mShowing guards
 * show and dismiss, so repeated calls neither add the view twice nor remove it when it is absent.
 * Taps reach LiveShowActivity's static manager and closeLive.
 */
package app.zalletix.a16010.view.liveShow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.liveShow.LiveBean;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * The minimised live room: a small window over other apps (a third of the screen wide) with the
 * live's cover and title and whether it plays. A tap opens the room full screen again; "×"
 * leaves the live.
 */
public class FloatingWindow {
    private final WindowManager mWindowManager;
    private final FrameLayout mView;
    private final ImageView mCoverView;
    private final TextView mTitleView;
    private String mTitle;
    private int mScreenWidth;
    private Intent mIntent;
    private boolean mShowing;

    public FloatingWindow(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mView = new FrameLayout(context);
        mView.setBackgroundColor(Color.BLACK);
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mView.addView(mCoverView);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setBackgroundColor(0x99000000);
        // -1 and -2 are match-parent width and wrap-content height, pinned to the bottom over the
        // cover.
        mView.addView(mTitleView, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        TextView closeView = new TextView(context);
        closeView.setText("×");
        closeView.setTextColor(Color.WHITE);
        closeView.setTextSize(18);
        closeView.setPadding(16, 0, 16, 0);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the whole live, not just the window. The close mark handles its own taps,
                // so they do not also reopen the room.
                LiveShowActivity.closeLive();
            }
        });
        mView.addView(closeView, new FrameLayout.LayoutParams(-2, -2, Gravity.END));
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reopens the room with the intent given to setIntent, which must be set before
                // the first tap.
                LiveShowActivity.sManager.showFullScreen(mIntent);
            }
        });
    }

    public void setScreenWidth(int screenWidth) {
        mScreenWidth = screenWidth;
    }

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public void setLiveBean(LiveBean liveBean) {
        ImageLoader.getInstance().displayImage(liveBean.getCoverUrl(), R.drawable.ic_goods_default, mCoverView);
        mTitle = liveBean.getTitle();
        // A newly set live starts with the title strip in its playing state.
        resume();
    }

    public void show() {
        if (mShowing) {
            return;
        }
        // Example: a 1080 px wide screen gives a 360 x 640 px window; setScreenWidth must come
        // first.
        int width = mScreenWidth / 3;
        // The overlay type depends on the platform level: TYPE_APPLICATION_OVERLAY from Android O,
        // TYPE_PHONE before it. FLAG_NOT_FOCUSABLE leaves key input to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(width, width * 16 / 9,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Bottom-right corner of the screen.
        params.gravity = Gravity.END | Gravity.BOTTOM;
        mWindowManager.addView(mView, params);
        mShowing = true;
    }

    public void dismiss() {
        if (mShowing) {
            mWindowManager.removeView(mView);
            mShowing = false;
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void pause() {
        // pause and resume only relabel the title; they do not touch playback.
        mTitleView.setText(mTitle + " · 已暂停");
    }

    public void resume() {
        mTitleView.setText(mTitle + " · 直播中");
    }
}
