package com.pili.pldroid.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.u1city.androidframe.common.network.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;

/**
 * Stand-in for PLDroidPlayer's player (no registry serves it): renders and sounds nothing, but
 * goes through preparing, playing, progress and completion. The address gives the stream's length
 * in seconds as its "duration" query parameter (none: an endless stream). Preparing fails with
 * -3 (network IO error) while the device has no network, and with -2 (cannot open) for an address
 * without a scheme. Playing time runs on the device's uptime clock; listeners are called on the
 * main thread.
 */
public class PLMediaPlayer {
    /**
     * Info code: the first picture is out (playback has started).
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PLOnPreparedListener mOnPreparedListener;
    private PLOnInfoListener mOnInfoListener;
    private PLOnCompletionListener mOnCompletionListener;
    private PLOnErrorListener mOnErrorListener;
    private String mPath;
    private long mDuration;
    private long mPosition;
    private long mStartedAt;
    private boolean mPrepared;
    private boolean mPlaying;
    private boolean mRendered;

    private final Runnable mEnd = new Runnable() {
        @Override
        public void run() {
            mPosition = mDuration;
            mPlaying = false;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion();
            }
        }
    };

    /**
     * The options are ignored here; the real player reads them.
     */
    public PLMediaPlayer(Context context, AVOptions options) {
        mContext = context;
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * The listener is dropped, so no video size is ever reported, unlike the real player.
     */
    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        mOnErrorListener = listener;
    }

    /**
     * Dropped as well: no buffering percentage is ever reported.
     */
    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    /**
     * Neither this nor setWakeMode keeps the screen or device awake here, unlike the real player.
     */
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    public void setWakeMode(Context context, int mode) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(String path) throws IOException {
        mPath = path;
    }

    public void prepareAsync() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(mPath == null ? "" : mPath);
                if (!NetworkUtils.isNetworkAvailable(mContext)) {
                    error(-3);
                } else if (uri.getScheme() == null) {
                    error(-2);
                } else {
                    String seconds = uri.getQueryParameter("duration");
                    mDuration = seconds == null ? 0 : (long) (Double.parseDouble(seconds) * 1000);
                    mPrepared = true;
                    if (mOnPreparedListener != null) {
                        // The preparing time passed is always 0 here, not the time the real player
                        // measured.
                        mOnPreparedListener.onPrepared(0);
                    }
                }
            }
        });
    }

    private void error(int code) {
        if (mOnErrorListener != null) {
            mOnErrorListener.onError(code);
        }
    }

    public synchronized void start() {
        if (!mPrepared || mPlaying) {
            return;
        }
        if (mDuration > 0 && mPosition >= mDuration) {
            mPosition = 0;
        }
        mPlaying = true;
        mStartedAt = SystemClock.uptimeMillis();
        if (mDuration > 0) {
            mHandler.postDelayed(mEnd, mDuration - mPosition);
        }
        if (!mRendered) {
            mRendered = true;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnInfoListener != null) {
                        mOnInfoListener.onInfo(MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public synchronized void pause() {
        if (mPlaying) {
            mPosition = getCurrentPosition();
            mPlaying = false;
            mHandler.removeCallbacks(mEnd);
        }
    }

    public synchronized void stop() {
        pause();
        mPosition = 0;
        mPrepared = false;
    }

    public synchronized void release() {
        mHandler.removeCallbacksAndMessages(null);
        mPlaying = false;
        mPrepared = false;
    }

    public synchronized void seekTo(long position) {
        boolean playing = mPlaying;
        pause();
        mPosition = Math.max(0, mDuration > 0 ? Math.min(position, mDuration) : position);
        if (playing) {
            start();
        }
    }

    public synchronized long getCurrentPosition() {
        if (!mPlaying) {
            return mPosition;
        }
        long position = mPosition + SystemClock.uptimeMillis() - mStartedAt;
        return mDuration > 0 ? Math.min(position, mDuration) : position;
    }

    public long getDuration() {
        return mDuration;
    }

    public synchronized boolean isPlaying() {
        return mPlaying;
    }

    public HashMap<String, String> getMetadata() {
        // Only the address is given, under "url", not the stream's own metadata as in the real
        // player.
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("url", mPath);
        return metadata;
    }
}
