/*
 * Drives one PLMediaPlayer onto a SurfaceView and keeps an optional progress bar, time labels and
 * play/pause buttons in step with it. setPlayerUrl stores the URL and builds AVOptions from the
 * play type and decoding setting, setDisplay registers mCallback, and surfaceCreated calls
 * prepare, which either builds and asynchronously prepares a new player or, if one exists,
 * reattaches the surface and restarts it. Player callbacks start a self-rescheduling SHOW_PROGRESS
 * loop on mHandler, and user drags seek through a debounced runnable. Errors release the player,
 * and network or codec errors queue retries on mHandlers that call prepare again. setPlayType and
 * encodingState must come before setPlayerUrl, and setPlayerUrl before the surface is created,
 * since prepare reads the options and URL.
 */
package com.dalrovex.pldroidplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as every player listener in prepare and as the seek bar listener in setProBar,
 * so all callbacks below share the fields of one instance.
 */
public class PLMediaPlayerManager implements SeekBar.OnSeekBarChangeListener,
        PLOnBufferingUpdateListener, PLOnCompletionListener, PLOnErrorListener,
        PLOnInfoListener, PLOnPreparedListener, PLOnVideoSizeChangedListener {
    private static final String TAG = PLMediaPlayerManager.class.getSimpleName();
    /**
     * Debounce window: a dragged position is sought only after the thumb has rested this long.
     */
    private static final int SEEK_TO_POST_DELAY_MILLIS = 200;
    /**
     * Handled by mHandlers; SHOW_PROGRESS has the same value but goes to mHandler, so the two
     * never collide.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    private static final int SHOW_PROGRESS = 1;
    /**
     * These values match the mPlayType checks below, where 1 means live and 0 means on-demand.
     */
    public static final int TYPE_LIVE_SHOW = 0x01;
    public static final int TYPE_VIDEO_PLAY = 0x00;
    private PlayListener mPlayListener;
    private AVOptions mAVOptions;
    private boolean mEnableLog = true;
    private SurfaceView mSurfaceView;
    private PLMediaPlayer mMediaPlayer;
    private AudioManager mAudioManager;
    private boolean mIsActivityPaused;
    private Runnable mLastSeekBarRunnable;
    private ProgressBar mProgress;
    private TextView mEndTime, mCurrentTime;

    private boolean mDragging;
    private boolean mInstantSeeking = true;
    private long mDuration;
    private boolean mIsShowWindow;
    private boolean mGoodsShow;

    /**
     * Stays -1 until setPlayType; the live-only branches test for 1, so -1 behaves as on-demand in
     * prepare and reconnects, while isVideoPlay still returns false for it.
     */
    private int mPlayType = -1;//0 点播 1 直播
    /**
     * Copied into AVOptions only inside initAVOptions, so a change after setPlayerUrl has no
     * effect until the URL is set again.
     */
    private int encodingState = 0; //0 软解码

    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;

    private Context mContext;
    private String mVideoUrl;

    /**
     * app是否退到后台的回调接口
     */
    private AppOnBackGroundListener mAppOnBackGroundListener;

    /**
     * app是否退到后台变量
     */
    private boolean mIsAppOnForeground;
    /**
     * Set on completion and by onClickStop, cleared in onPrepared; while set, the progress loop
     * stops rescheduling, onResume does not restart playback, and onClickPlay rebuilds the player.
     */
    private boolean mIsStopped;

    /**
     * Four parallel lists: addPauseButton appends to each at once, so index i in all of them
     * describes the same button.
     */
    private List<ImageView> mPauseButtons = new ArrayList<ImageView>();
    private List<Integer> mPauseDrawables = new ArrayList<Integer>();
    private List<Integer> mPlayDrawables = new ArrayList<Integer>();
    private List<Boolean> mPauseShowWhatever = new ArrayList<Boolean>();

    public PLMediaPlayerManager(Context context) {
        mContext = context;
    }

    public void setPlayerUrl(@NonNull String videoUrl) {
        // Only a different URL releases the current player; setting the same URL again keeps it,
        // though the options are rebuilt and audio focus is requested again.
        if (mVideoUrl == null || !mVideoUrl.equals(videoUrl)) {
            release();
        }
        mVideoUrl = videoUrl;
        initAVOptions();
    }

    private void initAVOptions() {
        mAVOptions = new AVOptions();
        // the unit of timeout is ms
        mAVOptions.setInteger("timeout", 30 * 1000);
        int pauseRate = mPlayType;
        mAVOptions.setInteger("live-streaming", pauseRate); //0 点播 1直播
        mAVOptions.setInteger("mediacodec", encodingState); // 0 软解码

        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with no listener, so later focus changes are not observed here;
        // onDestroy abandons it the same way.
        mAudioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

    }

    public void setDisplay(SurfaceView surfaceView) {
        mSurfaceView = surfaceView;
        // Nothing plays until the surface reports creation through this callback.
        mSurfaceView.getHolder().addCallback(mCallback);
    }

    private void prepare() {
        if (null != mMediaPlayer) {
            // Reuse branch for a player that survived surfaceDestroyed: after 500 ms it attaches
            // the current surface and resumes. new Handler() binds to the calling thread's looper.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (mMediaPlayer == null) {
                        return;
                    }
                    mMediaPlayer.setDisplay(mSurfaceView.getHolder());
                    // Any non-live type, the unset -1 included, seeks to the current position
                    // before resuming.
                    if (mPlayType != 1) {
                        mMediaPlayer.seekTo(mMediaPlayer.getCurrentPosition());
                    }
                    if (!mMediaPlayer.isPlaying()) {
                        mMediaPlayer.start();
                    }
                    if (mPlayListener != null) {
                        mPlayListener.onLiveShowComplete();
                    }
                }
            }, 500);
            // The existing player is reused, so no new data source or options are applied on this
            // path.
            return;
        }
        printLog(Log.DEBUG, "prepare work");
        try {
            // The field is assigned before setDataSource, so if a later step throws, mMediaPlayer
            // stays set and the next prepare call takes the reuse branch above.
            mMediaPlayer = new PLMediaPlayer(mContext, mAVOptions);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnInfoListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnErrorListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setWakeMode(mContext.getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            printLog(Log.ERROR, "mVideoUrl:" + mVideoUrl);
            mMediaPlayer.setDataSource(mVideoUrl);
            mMediaPlayer.setDisplay(mSurfaceView.getHolder());
            // Returns at once; playback starts in onPrepared.
            mMediaPlayer.prepareAsync();
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            unsatisfiedLinkError.printStackTrace();
            printLog(Log.ERROR, "UnsatisfiedLinkError", unsatisfiedLinkError);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            printLog(Log.ERROR, "IllegalArgumentException", e);

        } catch (IllegalStateException e) {
            e.printStackTrace();
            printLog(Log.ERROR, "IllegalStateException", e);

        } catch (IOException e) {
            e.printStackTrace();
            printLog(Log.ERROR, "IOException", e);

        }
    }

    /**
     * Starts playback as soon as preparation finishes and clears the stopped flag so the progress
     * loop may run again.
     */
    @Override
    public void onPrepared(int wl) {
        printLog(Log.DEBUG, "onPrepared");
        mMediaPlayer.start();
        mIsStopped = false;
        if (mPlayListener != null) {
            mPlayListener.onLiveShowComplete();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        printLog(Log.DEBUG, "onInfo what:" + what + "extra:" + extra);
        // Only three codes are handled; 3 and 702 restart the progress loop, which stops itself
        // while dragging or once mIsStopped is set.
        switch (what) {
            case 3: // video rendering started
                refreshProgress();
                break;
            case 702: // buffering end
                if (mPlayListener != null) {
                    mPlayListener.onLiveShowComplete();
                }
                refreshProgress();
                break;
            case 340: // metadata
                printLog(Log.DEBUG, mMediaPlayer.getMetadata().toString());
                break;
        }
    }

    /**
     * Fills the bar to its 1000 maximum one second later and refreshes the buttons. mIsStopped is
     * set only after onVodPlayComplete returns, so isVodComplete still reads false inside that
     * callback.
     */
    @Override
    public void onCompletion() {
        printLog(Log.DEBUG, "Play Completed !");
        if (mProgress != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgress.setProgress(1000);
                }
            }, 1000);
        }
        updatePausePlay();
        if (mPlayListener != null) {
            mPlayListener.onVodPlayComplete();
        }
        mIsStopped = true;
    }

    /**
     * Fits the video inside the last size from surfaceChanged while keeping its aspect ratio,
     * using the larger of the two ratios. Example: surface 1080x1920 and video 1280x720 give
     * ratios 1.185 and 0.375, so 1.185 wins and the view becomes about 1080x608. If surfaceChanged
     * has not run yet, the sizes are 0, the ratio is infinite and both sides come out 0.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {
        printLog(Log.DEBUG, "onVideoSizeChanged");
        // resize the display window to fit the surface
        if (width != 0 && height != 0) {
            float heightRatio = (float) width / (float) mSurfaceWidth;
            float widthRatio = (float) height / (float) mSurfaceHeight;
            float ratio = Math.max(heightRatio, widthRatio);
            int newWidth = (int) Math.ceil((float) width / ratio);
            int newHeight = (int) Math.ceil((float) height / ratio);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(newWidth, newHeight);
            layoutParams.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Every error releases the player, leaving mMediaPlayer null, so a reconnect builds a fresh
     * one from mAVOptions. Only -3 and -2003 queue a reconnect; -2003 first switches the shared
     * options to software decoding so that the rebuilt player uses it.
     */
    @Override
    public boolean onError(int errorCode) {
        printLog(Log.DEBUG, "errorCode:" + errorCode);
        boolean needReconnect = false;
        switch (errorCode) {
            case -4:
                printLog(Log.DEBUG, "failed to seek !");
                break;
            case -2:
                printLog(Log.DEBUG, "failed to open player !");
                break;
            case -3:
                printLog(Log.DEBUG, "Network IO Error !");
                needReconnect = true;
                break;
            case -2003:
                needReconnect = true;
                mAVOptions.setInteger("mediacodec", 0);// set software decoding
                break;
        }
        release();
        if (needReconnect) {
            sendReconnectMessage(errorCode);
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        if (mProgress != null) {
            mProgress.setSecondaryProgress(percent);
        }

    }

    /**
     * Only user drags act here: the progress, in per mille of mDuration from the last setProgress
     * tick, becomes a time in ms. Example: mDuration 200000 and progress 250 give 50000 ms, shown
     * as 00:50.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) {
            // We're not interested in programmatically generated changes to
            // the progress bar's position.
            return;
        }
        printLog(Log.DEBUG, "onProgressChanged");
        long alreadyPlayDuration = mDuration * progress / 1000;
        String time = generateTime(alreadyPlayDuration);
        if (mInstantSeeking) {
            // Cancelling the pending seek before posting a new one means a rapid drag produces a
            // single seekTo, for the position held for 200 ms.
            mHandler.removeCallbacks(mLastSeekBarRunnable);
            mLastSeekBarRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mMediaPlayer == null) {
                        return;
                    }
                    mMediaPlayer.seekTo(alreadyPlayDuration);
                }
            };
            mHandler.postDelayed(mLastSeekBarRunnable, SEEK_TO_POST_DELAY_MILLIS);
        }

        if (mCurrentTime != null) {
            mCurrentTime.setText(time);
        }

    }

    /**
     * mDragging is set before refreshProgress, so the tick it queues is removed right after; the
     * net effect is a button refresh and a halted loop. Audio is muted only for instant seeking.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        printLog(Log.DEBUG, "onStartTrackingTouch");
        mDragging = true;
        refreshProgress();
        mHandler.removeMessages(SHOW_PROGRESS);
        if (mInstantSeeking) {
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
        }

    }

    /**
     * Without instant seeking, the seek happens only here, on release. The tick queued by
     * refreshProgress is again removed, and the loop resumes one second later with mDragging
     * already false.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        printLog(Log.DEBUG, "onStopTrackingTouch");
        if (!mInstantSeeking) {
            mMediaPlayer.seekTo(mDuration * seekBar.getProgress() / 1000);
        }
        if (mPlayListener != null) {
            mPlayListener.onLiveShowProgress();
        }
        refreshProgress();
        mHandler.removeMessages(SHOW_PROGRESS);
        // Seek动作完成时，取消mute效果
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        mDragging = false;
        mHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000);

    }

    /**
     * Creation prepares or reattaches, size changes feed onVideoSizeChanged, and destruction only
     * detaches, so the next surfaceCreated can reuse the same player.
     */
    private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mPlayListener != null) {
                mPlayListener.onLiveShowStart();
            }
            printLog(Log.DEBUG, "surfaceCreated");
            prepare();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            releaseWithoutStop();
        }
    };
    /**
     * Progress loop. It is built with the no-argument Handler constructor during field
     * initialisation, so it uses the looper of the thread that constructs the manager; the delay
     * before each next tick comes from setProgress.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            long pos;
            switch (msg.what) {
                case SHOW_PROGRESS:
                    pos = setProgress();
                    // The loop reschedules itself and stops while the user drags, after playback
                    // stops, or once the player is released (rendering starts it again).
                    if (!mDragging && !mIsStopped && mMediaPlayer != null) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, pos);
                        updatePausePlay();
                    }
                    break;
            }
        }
    };

    private void refreshProgress() {
        updatePausePlay();
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Pushes the position to the bar and labels, stores mDuration for the drag maths, and returns
     * the delay in ms before the next tick; while dragging or after release it returns 0 and
     * touches nothing.
     */
    private long setProgress() {
        if (mMediaPlayer == null || mDragging) {
            return 0;
        }
        long position = mMediaPlayer.getCurrentPosition();
        long duration = mMediaPlayer.getDuration();
        if (mProgress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                // The bar is per mille, matching setProBar's max of 1000: position 45000 of 180000
                // ms gives 250. With a duration of 0 or less the bar is left alone.
                mProgress.setProgress((int) pos);
            }
        }
        mDuration = duration;
        if (mEndTime != null) {
            mEndTime.setText(generateTime(mDuration));
        }

        if (mCurrentTime != null) {
            mCurrentTime.setText(generateTime(position));
        }
        // The delay is duration/50 up to 50 s and duration/1000 beyond that: 30000 ms ticks every
        // 600 ms, 50000 every 1000 ms, 60000 every 60 ms. A zero duration gives a zero delay.
        long time = duration / 50;
        if (duration > 50000) {
            time = duration / 1000;
        }
        return time;
    }

    /**
     * Truncates to whole seconds and drops the hours field below one hour: 65000 ms gives 01:05,
     * and 3725000 ms gives 01:02:05.
     */
    private String generateTime(long position) {
        int totalSeconds = (int) (position / 1000);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds).toString() :
                String.format(Locale.US, "%02d:%02d", minutes, seconds).toString();
    }

    /**
     * 播放出错后延时重连
     *
     * @param what
     */
    private void sendReconnectMessage(int what) {
        printLog(Log.DEBUG, "正在重连...");
        if (mPlayListener != null) {
            // The listener hears onLiveShowError on each attempt, including every 500 ms requeue
            // while the network is down.
            mPlayListener.onLiveShowError(what);
        }
        // Clearing all pending messages first keeps at most one reconnect queued.
        mHandlers.removeCallbacksAndMessages(null);
        Message message = mHandlers.obtainMessage(MESSAGE_ID_RECONNECTING);
        message.arg1 = what;
        mHandlers.sendMessageDelayed(message, 500); // 500ms
    }

    /**
     * 判断当前网络是否可用
     *
     * @param context
     * @return
     */
    private boolean isNetworkAvailable(Context context) {
        // getActiveNetworkInfo needs the network-state permission; a null active network counts as
        // unavailable.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Reconnect handler, fixed to the main looper whatever thread builds the manager.
     */
    protected Handler mHandlers = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what != MESSAGE_ID_RECONNECTING) {
                return;
            }
            // A live stream whose screen is paused drops the retry entirely; nothing requeues it,
            // and onResume finds no player to start, so playback waits for onClickPlay.
            if (mPlayType == 1) {
                if (mIsActivityPaused) {
                    printLog(Log.DEBUG, "mIsActivityPaused:" + mIsActivityPaused);
                    return;
                }
            }
            // When offline, it reports and retries again in 500 ms instead of preparing.
            if (!isNetworkAvailable(mContext)) {
                sendReconnectMessage(msg.arg1);
                return;
            }
            // mMediaPlayer was released in onError, so this builds a new player.
            prepare();
        }
    };

    /**
     * 挂载进度条
     *
     * @param bar
     */
    public void setProBar(ProgressBar bar) {
        // Only a SeekBar gets drag handling; a plain ProgressBar just displays. The max of 1000 is
        // the per-mille scale used by setProgress and onProgressChanged.
        mProgress = bar;
        if (mProgress instanceof SeekBar) {
            SeekBar seeker = (SeekBar) mProgress;
            seeker.setOnSeekBarChangeListener(this);
            seeker.setThumbOffset(1); //设置offset
        }
        mProgress.setMax(1000);
    }

    /**
     * 挂载总时长
     *
     * @param tv
     */
    public void setAllTV(TextView tv) {
        mEndTime = tv;
    }


    /**
     * 设置播放时已用时间
     *
     * @param tv
     */
    public void setAllCurrentTV(TextView tv) {
        mCurrentTime = tv;
    }


    /**
     * 挂载暂停/播放按钮
     *
     * @param view
     * @param drawablePause
     * @param drawablePlay
     */
    public void addPauseButton(ImageView view, int drawablePause, int drawablePlay) {
        // showWhatever defaults to true, so the button stays visible while paused even in the
        // special state.
        addPauseButton(view, drawablePause, drawablePlay, true);
    }


    /**
     * 挂载暂停/播放按钮
     *
     * @param view
     * @param drawablePause
     * @param drawablePlay
     * @param showWhatever
     */
    public void addPauseButton(ImageView view, int drawablePause, int drawablePlay, boolean showWhatever) {
        // A drawablePause of -1 hides the button while playing instead of swapping its image; see
        // updatePausePlay.
        mPauseButtons.add(view);
        mPauseDrawables.add(drawablePause);
        mPlayDrawables.add(drawablePlay);
        mPauseShowWhatever.add(showWhatever);
    }


    /**
     * @param playType 0 点播   1  直播
     */
    public void setPlayType(int playType) {
        // Read by initAVOptions when setPlayerUrl runs, and checked at runtime by prepare,
        // reconnects, onPause and onResume.
        this.mPlayType = playType;
    }

    public int getPlayType() {
        return mPlayType;
    }


    /**
     * 设置软硬解码
     *
     * @param encode
     */
    public void encodingState(int encode) {
        // Applied only when setPlayerUrl next builds the options.
        this.encodingState = encode;
    }


    /**
     * 监控播放状态是否播放为点播
     *
     * @return
     */
    public boolean isVideoPlay() {
        if (mPlayType == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 监听点播是否播放完毕
     *
     * @return
     */
    public boolean isVodComplete() {
        return mIsStopped;
    }


    /**
     * 是否需要监控app是否处于后台
     */
    public boolean isShowWindow() {
        return mIsShowWindow;
    }


    /**
     * 设置是否需要监控app处于前台还是后台
     *
     * @param isShowWindow
     */
    public void setShowWindow(boolean isShowWindow) {
        mIsShowWindow = isShowWindow;
    }

    /**
     * 是否处于播放状态
     *
     * @return
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        } else {
            return false;
        }
    }


    /**
     * @param goodsShow 是否有其他特殊状态,点击 时隐藏
     */
    public void setOnSpecialState(boolean goodsShow) {
        // Takes effect on the next updatePausePlay: when true, paused buttons added with
        // showWhatever false are hidden.
        mGoodsShow = goodsShow;
    }


    /**
     * 播放
     */
    public void onClickPlay() {
        // A stopped or missing player is rebuilt: release leaves nothing to reuse, so prepare sets
        // the data source again. Otherwise the existing player is just started.
        if (mIsStopped || mMediaPlayer == null) {
            if (mPlayListener != null) {
                mPlayListener.onLiveShowProgress();
            }
            release();
            prepare();
        } else {
            mMediaPlayer.start();
        }
    }


    /**
     * 停止
     */
    public void onClickStop() {
        // Unlike release, this also sets mIsStopped, which halts the progress loop and makes the
        // next onClickPlay rebuild.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        mIsStopped = true;
        mMediaPlayer = null;
    }


    /**
     * 暂停或继续
     */
    public void onPauseAndResume() {
        // refreshProgress restarts the progress loop after the toggle.
        doPauseResume();
        refreshProgress();
    }

    /**
     * Keeps the player and its state and only detaches the surface; prepare's reuse branch
     * attaches the next one.
     */
    private void releaseWithoutStop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }

    }


    /**
     * 释放mediaPlayer
     */
    private void release() {
        // Does not change mIsStopped; the progress loop ends on its own because mMediaPlayer is
        // now null.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;

            printLog(Log.DEBUG, "release");
        }
    }

    /**
     * 更新暂停与播放的图标
     */
    private void updatePausePlay() {
        // For each button i: while playing, it shows pause image i, or is hidden if that id is -1;
        // while paused, it shows play image i unless the special state is on and button i was
        // added with showWhatever false. The playing branch never sets VISIBLE, so a hidden button
        // reappears only through the paused branch.
        if (mMediaPlayer == null || mPauseButtons.size() <= 0) {
            return;
        }

        for (int i = 0; i < mPauseButtons.size(); i++) {
            ImageView button = mPauseButtons.get(i);
            if (mMediaPlayer.isPlaying()) {
                if (mPauseDrawables.get(i) != -1) {
                    button.setImageResource(mPauseDrawables.get(i));

                } else {
                    button.setVisibility(View.GONE);
                }
            } else {
                if (mGoodsShow && !mPauseShowWhatever.get(i)) {
                    button.setVisibility(View.GONE);
                } else {
                    button.setImageResource(mPlayDrawables.get(i));
                    button.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 对应暂停或继续操作
     */
    private void doPauseResume() {
        // Without a player nothing happens, so this cannot rebuild after onClickStop; when paused
        // it defers to onClickPlay.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                onClickPlay();
            }
            updatePausePlay();
        }
    }


    /**
     * 恢复
     */
    public void onResume() {
        // Only live playback tracks the paused flag that blocks reconnects.
        if (mPlayType == 1) {
            mIsActivityPaused = false;
        }
        // A finished or stopped player is not restarted.
        if (mMediaPlayer != null && !mIsStopped) {
            mMediaPlayer.start();
        }
    }

    /**
     * 暂停
     */
    public void onPause() {
        if (mPlayType == 1) {
            mIsActivityPaused = true;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }


    /**
     * 销毁
     */
    public void onDestroy() {
        // Requires setPlayerUrl to have run, since mAudioManager is assigned only in
        // initAVOptions. Pending reconnects are dropped first so that none rebuilds the player
        // after release.
        mHandlers.removeCallbacksAndMessages(null);
        release();
        mAudioManager.abandonAudioFocus(null);
    }

    public void setAppOnBackGroundListener(AppOnBackGroundListener appOnBackGroundListener) {
        this.mAppOnBackGroundListener = appOnBackGroundListener;
    }

    /**
     * app是否处于前台
     */
    public boolean isAppOnForeground() {
        return mIsAppOnForeground;
    }

    /**
     * app是否处于前台
     */
    public void setAppOnForeground(boolean isAppOnForeground) {
        // PLMediaPlayerService calls this from its polling thread every 200 ms, so onCheck runs
        // off the main thread and fires on every poll, not only when the value changes.
        this.mIsAppOnForeground = isAppOnForeground;
        if (mAppOnBackGroundListener != null) {
            mAppOnBackGroundListener.onCheck(mIsAppOnForeground);
        }
    }

    /**
     * 获取播放回调
     *
     * @return
     */
    public PlayListener getPlayListener() {
        return mPlayListener;
    }


    /**
     * 设置播放回调
     *
     * @param playListener
     */
    public void setPlayListener(PlayListener playListener) {
        // Callbacks fire as follows: onLiveShowStart on surface creation; onLiveShowComplete after
        // preparation, at buffering end and on surface reattach; onLiveShowError on each reconnect
        // attempt; onLiveShowProgress when a drag ends and when onClickPlay rebuilds;
        // onVodPlayComplete at end of playback, for either play type.
        this.mPlayListener = playListener;
    }

    /**
     * 手动管理播放状态回调
     */
    public interface PlayListener {

        /**
         * 直播开始
         */
        public void onLiveShowStart();

        /**
         * 直播完成
         */
        public void onLiveShowComplete();

        /**
         * 直播出错
         */
        public void onLiveShowError(int what);

        /**
         * 直播进度
         */
        public void onLiveShowProgress();

        /**
         * 点播完成
         */
        public void onVodPlayComplete();
    }

    /**
     * app是否处于后台回调接口
     */

    public interface AppOnBackGroundListener {
        void onCheck(boolean isAppOnForeground);
    }

    /**
     * log能力
     *
     * @param isPlayLog
     * @param logStr
     */
    private void printLog(int isPlayLog, String logStr) {
        printLog(isPlayLog, logStr, null);
    }

    /**
     * log能力
     *
     * @param isPlayLog
     * @param logStr
     * @param s
     */
    private void printLog(int isPlayLog, String logStr, Throwable s) {
        // ERROR and WARN map to their own levels; every other level, DEBUG included, logs at
        // debug.
        if (mEnableLog) {
            switch (isPlayLog) {
                case Log.ERROR:
                    if (s == null) {
                        android.util.Log.e(TAG, logStr);
                    } else {
                        android.util.Log.e(TAG, logStr, s);
                    }
                    break;
                case Log.WARN:
                    if (s == null) {
                        android.util.Log.w(TAG, logStr);
                    } else {
                        android.util.Log.w(TAG, logStr, s);
                    }
                    break;
                default:
                    if (s == null) {
                        android.util.Log.d(TAG, logStr);
                    } else {
                        android.util.Log.d(TAG, logStr, s);
                    }
                    break;
            }
        }
    }
}
