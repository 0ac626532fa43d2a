/*
 * Stacks three children: a group that holds the video view, the cover picture and the control bar
 * at the bottom. onPortraitChanged moves a video view from any former parent into the group and
 * ties the control bar to it; removeVideoView empties the group so another box can take the view.
 * startCurVideoView creates a view when there is none, sets the address only while the player is
 * idle, then plays and hides the cover. The control bar's full-screen button hands the current
 * video view and the control bar to the listener.
 */
package app.zalletix.a16010.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.zalletix.a16010.R;

import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

/**
 * A video box: the video view in its group (full_screen_group), the cover picture over it until
 * the video plays, and the control bar at the bottom. The video view can be taken out and handed
 * to another box. A video started here plays muted until a volume key is pressed (changeVoice).
 */
public class VideoLayout extends FrameLayout {
    private final FrameLayout mVideoTextureGroup;
    private final ImageView mCoverView;
    private final MediaController mController;
    /**
     * Null until onPortraitChanged or startCurVideoView places a view; removeVideoView leaves it
     * set.
     */
    private PLVideoTextureView mVideoView;
    /**
     * Used only when a start finds the player idle; an already started view keeps its own source.
     */
    private String mVideoPath;
    private OnFullScreenListener mFullScreenListener;

    public VideoLayout(Context context) {
        this(context, null);
    }

    public VideoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoTextureGroup = new FrameLayout(context);
        // This id goes with the group, which getVideoTextureGroup also returns.
        mVideoTextureGroup.setId(R.id.full_screen_group);
        addView(mVideoTextureGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mCoverView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a cover listener set, a tap never starts the video here.
                if (mCoverListener != null) {
                    mCoverListener.onCoverImageClickListener();
                } else {
                    startCurVideoView();
                }
            }
        });
        // Children added later draw on top: the cover hides the video group, and the control bar,
        // added last, lies over both.
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mController = new MediaController(context);
        addView(mController, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setVideoPath(String videoPath) {
        mVideoPath = videoPath;
    }

    public void setCoverViewUrl(String coverViewUrl) {
        // The address is not kept; only the picture loaded into the cover view remains.
        ImageLoader.getInstance().displayImage(coverViewUrl, R.drawable.ic_goods_default, mCoverView);
    }

    public void setFullScreenListener(OnFullScreenListener listener) {
        mFullScreenListener = listener;
        // A null listener clears the button's click handler; otherwise the handler reads the
        // fields when clicked, so it passes the video view placed at that time, which can be null
        // if none was placed.
        mController.setOnFullScreenClickListener(listener == null ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                mFullScreenListener.onFullScreen(mVideoView, mController);
            }
        });
    }

    /**
     * Puts the video view in this box (a new one on the box's address when null).
     */
    public void onPortraitChanged(PLVideoTextureView videoView) {
        if (videoView == null) {
            videoView = new PLVideoTextureView(getContext());
        }
        // A view can have only one parent, and adding a view that is still attached throws
        // IllegalStateException, so it is taken out of its old box first.
        if (videoView.getParent() != null) {
            ((ViewGroup) videoView.getParent()).removeView(videoView);
        }
        mVideoView = videoView;
        mVideoTextureGroup.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoView.setMediaController(mController);
        mController.setAnchorView(videoView);
        // The cover shows only for a view that has not started; a view already playing or paused
        // moves over without it.
        mCoverView.setVisibility(videoView.getPlayerState() == PlayerState.IDLE ? VISIBLE : GONE);
    }

    /**
     * Takes the video view out of this box, so that another can show it.
     */
    public void removeVideoView() {
        mVideoTextureGroup.removeAllViews();
    }

    public PlayerState getPlayerState() {
        // Before any view is placed the box counts as idle.
        return mVideoView == null ? PlayerState.IDLE : mVideoView.getPlayerState();
    }

    public void startCurVideoView() {
        if (mVideoView == null) {
            // This sets mVideoView, so the next line cannot meet null.
            onPortraitChanged(null);
        }
        // Only an idle player gets the address and is muted; a paused view resumes with the source
        // and volume it had.
        if (mVideoView.getPlayerState() == PlayerState.IDLE) {
            mVideoView.setVideoPath(mVideoPath);
            mVideoView.setVolume(0f, 0f);
        }
        mVideoView.start();
        mCoverView.setVisibility(GONE);
    }

    public void pauseCurVideoView() {
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    public void restartCurVideoView() {
        // Only a paused player resumes; getPlayerState turns a missing view into IDLE, so
        // mVideoView is not null here.
        if (getPlayerState() == PlayerState.PAUSED) {
            mVideoView.start();
        }
    }

    public void stopCurVideoView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        // The cover comes back even when there was no view to stop.
        mCoverView.setVisibility(VISIBLE);
    }

    public void changeVoice() {
        if (mVideoView != null) {
            // Both channels at full volume, undoing the mute set at the first start.
            mVideoView.setVolume(1f, 1f);
        }
    }

    public void onActivityDestroy() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
    }

    /**
     * Null until set, and while null a cover tap starts the video.
     */
    private OnCoverImageClickListener mCoverListener;

    /**
     * A tap on the cover goes to the listener instead of starting the video.
     */
    public void setOnCoverImageClickListener(OnCoverImageClickListener listener) {
        mCoverListener = listener;
    }

    public PLVideoTextureView getPLVideoTextureView() {
        return mVideoView;
    }

    public FrameLayout getVideoTextureGroup() {
        return mVideoTextureGroup;
    }
}
