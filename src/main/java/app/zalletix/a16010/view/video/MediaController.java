/*
 * Builds its row in code and drives the player given through setMediaPlayer, which may arrive at
 * any time. refresh copies the player's position, length and playing state into the labels and
 * seek bar; a runnable that reposts itself calls it from attach until detach. The seek bar works
 * in thousandths of the duration in both directions. setAnchorView only makes the bar visible.
 */
package app.zalletix.a16010.view.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pili.pldroid.player.IMediaController;

import java.util.Locale;

/**
 * A video's control bar: play/pause, the time played, a seek bar, the length and, when a listener
 * is set, a full-screen button. It follows the player every half second while shown.
 */
public class MediaController extends LinearLayout implements IMediaController {
    private static final long REFRESH_MILLIS = 500;
    private final TextView mPlayView;
    private final TextView mCurrentView;
    private final SeekBar mSeekBar;
    private final TextView mTotalView;
    private final TextView mFullScreenView;
    private MediaPlayerControl mPlayer;

    private final Runnable mRefresh = new Runnable() {
        @Override
        public void run() {
            refresh();
            // Reposts itself after each refresh, so the loop runs until onDetachedFromWindow
            // removes it.
            postDelayed(this, REFRESH_MILLIS);
        }
    };

    public MediaController(Context context) {
        this(context, null);
    }

    public MediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x99000000);
        // text() adds each label as it is made, so the order of these calls is the left-to-right
        // order of the row.
        mPlayView = text(context, "播放");
        mPlayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a player is set do nothing.
                if (mPlayer != null) {
                    if (mPlayer.isPlaying()) {
                        mPlayer.pause();
                    } else {
                        mPlayer.start();
                    }
                    // Refreshes now so the label switches without waiting for the next tick.
                    refresh();
                }
            }
        });
        mCurrentView = text(context, "00:00");
        mSeekBar = new SeekBar(context);
        // Progress runs from 0 to 1000, thousandths of the duration.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is false for the setProgress calls in refresh, so only drags seek; at
                // duration 120000 ms, progress 250 seeks to 30000 ms.
                if (fromUser && mPlayer != null) {
                    mPlayer.seekTo(mPlayer.getDuration() * progress / 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Zero width with weight 1 gives the seek bar the space the labels leave.
        addView(mSeekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalView = text(context, "00:00");
        mFullScreenView = text(context, "全屏");
        // Hidden until a listener is set.
        mFullScreenView.setVisibility(GONE);
    }

    private TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // 8dp in pixels for the screen's density.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        addView(view);
        return view;
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
        // Refreshes at once so the labels match the new player before the next tick.
        refresh();
    }

    @Override
    public void setAnchorView(View view) {
        setVisibility(VISIBLE);
    }

    public void setOnFullScreenClickListener(OnClickListener listener) {
        mFullScreenView.setOnClickListener(listener);
        // Passing null hides the button again.
        mFullScreenView.setVisibility(listener == null ? GONE : VISIBLE);
    }

    private void refresh() {
        // With no player every value reads zero: 00:00, 播放 and an empty bar.
        long position = mPlayer == null ? 0 : mPlayer.getCurrentPosition();
        long duration = mPlayer == null ? 0 : mPlayer.getDuration();
        mPlayView.setText(mPlayer != null && mPlayer.isPlaying() ? "暂停" : "播放");
        mCurrentView.setText(time(position));
        mTotalView.setText(time(duration));
        // Position 30000 of 120000 ms gives 250; a zero or negative duration sets 0 instead of
        // dividing.
        mSeekBar.setProgress(duration > 0 ? (int) (1000 * position / duration) : 0);
    }

    private static String time(long millis) {
        // Minutes are not capped at 60: 3725000 ms gives 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // post runs the first refresh on the UI thread, and the loop starts from there.
        post(mRefresh);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before super so the loop stops reposting once the view leaves the window.
        removeCallbacks(mRefresh);
        super.onDetachedFromWindow();
    }
}
