package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PlayerState;

import java.io.IOException;

/**
 * Stand-in for PLDroidPlayer's video view (no registry serves it): a dark grey view around the
 * stand-in player (PLMediaPlayer), with a video view's playback calls and states. A start asked
 * for while the address is still being prepared plays once it is ready.
 */
public class PLVideoTextureView extends FrameLayout implements IMediaController.MediaPlayerControl {
    private PLMediaPlayer mPlayer;
    private PlayerState mState = PlayerState.IDLE;
    private boolean mStartWhenPrepared;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x30, 0x30, 0x30));
    }

    public void setVideoPath(String path) {
        stopPlayback();
        mPlayer = new PLMediaPlayer(getContext(), mOptions == null ? new AVOptions() : mOptions);
        mPlayer.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(int preparedTime) {
                mState = PlayerState.PAUSED;
                if (mStartWhenPrepared) {
                    start();
                }
            }
        });
        mPlayer.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                mState = PlayerState.COMPLETED;
                if (mLooping) {
                    start();
                }
            }
        });
        mPlayer.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                mState = PlayerState.ERROR;
                return true;
            }
        });
        try {
            mPlayer.setDataSource(path);
        } catch (IOException e) {
            mState = PlayerState.ERROR;
            return;
        }
        mState = PlayerState.PREPARING;
        mPlayer.prepareAsync();
    }

    public PlayerState getPlayerState() {
        return mState;
    }

    public void setMediaController(IMediaController controller) {
        // Only hands this view to the controller as its player, without anchoring the controller
        // on this view as the real video view does.
        controller.setMediaPlayer(this);
    }

    /**
     * Nothing sounds here (nor is drawn: the aspect ratio below).
     */
    public void setVolume(float left, float right) {
    }

    @Override
    public void start() {
        mStartWhenPrepared = true;
        if (mPlayer != null && (mState == PlayerState.PAUSED || mState == PlayerState.COMPLETED)) {
            mPlayer.start();
            mState = PlayerState.PLAYING;
        }
    }

    @Override
    public void pause() {
        mStartWhenPrepared = false;
        if (mState == PlayerState.PLAYING) {
            mPlayer.pause();
            mState = PlayerState.PAUSED;
        }
    }

    public void stopPlayback() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        mStartWhenPrepared = false;
        mState = PlayerState.IDLE;
    }

    @Override
    public long getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(long position) {
        if (mPlayer != null) {
            mPlayer.seekTo(position);
        }
    }

    @Override
    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    private AVOptions mOptions;
    private boolean mLooping;

    /**
     * The player's options for the next address.
     */
    public void setAVOptions(AVOptions options) {
        mOptions = options;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setDisplayAspectRatio(int ratio) {
    }
}
