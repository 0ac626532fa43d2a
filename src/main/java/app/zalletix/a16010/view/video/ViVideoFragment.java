/*
 * Holds one VideoLayout, centred on black, as wide as the screen. The setters only store values;
 * onCreateView copies them into a new layout, sizes it from the stored ratio, then hands it the
 * current video view. The activity's pause, resume and destroy calls, and the voice and removal
 * calls, are passed to the layout, and each does nothing before the view exists.
 */
package app.zalletix.a16010.view.video;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.framework.v1.BaseFragment;

/**
 * The viewer's video tab: a video box as wide as the screen, at the video's proportions (16:9
 * when unknown), showing the video view handed over (a new one on the address when none).
 */
public class ViVideoFragment extends BaseFragment {
    /**
     * Null until onCreateView runs, which is why the forwarding methods check it.
     */
    VideoLayout mVideoLayout;
    private PLVideoTextureView mCurVideoView;
    private String mVideoPath;
    private String mCoverViewUrl;
    /**
     * Default ratio of 16:9, replaced by setSize.
     */
    private int mWidth = 16;
    private int mHeight = 9;
    private OnFullScreenListener mFullScreenListener;

    public static ViVideoFragment newInstance() {
        return new ViVideoFragment();
    }

    /**
     * Read only in onCreateView, so it must be set before the view is created; null makes the
     * layout create its own video view.
     */
    public void setCurVideoView(PLVideoTextureView videoView) {
        mCurVideoView = videoView;
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public void setCoverViewUrl(String coverViewUrl) {
        mCoverViewUrl = coverViewUrl;
    }

    /**
     * Width is the divisor of the box height, so a zero width makes onCreateView throw
     * ArithmeticException.
     */
    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setFullScreenListener(OnFullScreenListener listener) {
        mFullScreenListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getContext());
        root.setBackgroundColor(Color.BLACK);
        mVideoLayout = new VideoLayout(getContext());
        mVideoLayout.setVideoPath(mVideoPath);
        mVideoLayout.setCoverViewUrl(mCoverViewUrl);
        mVideoLayout.setFullScreenListener(mFullScreenListener);
        int width = DisplayUtils.getScreenWidth(getContext());
        // The height uses integer division: a 1080-pixel screen at 16:9 gives 1080 * 9 / 16 = 607
        // pixels.
        root.addView(mVideoLayout, new FrameLayout.LayoutParams(width, width * mHeight / mWidth, Gravity.CENTER));
        // The listener and the address are set above, before the view is placed, so the
        // full-screen button and a later start use them.
        mVideoLayout.onPortraitChanged(mCurVideoView);
        return root;
    }

    public void onActivityPause() {
        if (mVideoLayout != null) {
            mVideoLayout.pauseCurVideoView();
        }
    }

    public void onActivityResume() {
        if (mVideoLayout != null) {
            mVideoLayout.restartCurVideoView();
        }
    }

    public void onActivityDestroy() {
        if (mVideoLayout != null) {
            mVideoLayout.onActivityDestroy();
        }
    }

    public void removeVideoView() {
        if (mVideoLayout != null) {
            mVideoLayout.removeVideoView();
        }
    }

    public void changeVoice() {
        if (mVideoLayout != null) {
            mVideoLayout.changeVoice();
        }
    }

    public void onPortraitChanged(PLVideoTextureView videoView) {
        // Unlike the methods above it has no null check, so it may only be called after
        // onCreateView.
        mVideoLayout.onPortraitChanged(videoView);
    }
}
