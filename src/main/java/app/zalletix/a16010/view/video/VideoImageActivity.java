/*
 * Shows a video page and an image page set up from a sticky VideoPlayEvent. onCreate registers
 * with EventBus, and the event handler copies the player view, path, cover, size, models and
 * position before building both fragments into a tabbed pager. mIsLandscapeMode decides whether
 * the player lives in the video fragment or in mVideoMaxLayout, and pause, destroy, key and back
 * handling all branch on it. Orientation requests come back through onConfigurationChanged, which
 * moves the player view between the two containers. On leaving, postEvent detaches the view and
 * posts a VideoBackEvent.
 */
package app.zalletix.a16010.view.video;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.event.VideoBackEvent;
import app.zalletix.a16010.model.event.VideoPlayEvent;

import butterknife.Bind;
import butterknife.OnClick;

import com.pili.pldroid.player.PlayerState;
import com.pili.pldroid.player.widget.PLVideoTextureView;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.framework.v1.BaseFragment;
import com.u1city.module.common.LogUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoImageActivity extends LdyBaseActivity {
    @Bind(R.id.vi_tab_layout)
    TabLayout mViTabLayout;
    @Bind(R.id.vi_view_pager)
    ViewPager mViViewPager;
    @Bind(R.id.vi_back_iv)
    ImageView mViBackIv;
    @Bind(R.id.portrait_layout)
    RelativeLayout mPortraitLayout;
    @Bind(R.id.video_max_layout)
    VideoMaxLayout mVideoMaxLayout;
    @Bind(R.id.landscape_layout)
    FrameLayout mLandscapeLayout;

    /**
     * Created in initView, so onPause, onDestroy, onKeyDown and postEvent rely on a VideoPlayEvent
     * having arrived first.
     */
    private ViVideoFragment mViVideoFragment;
    private ViImageFragment mViImageFragment;
    private ArrayList<BaseFragment> mFragmentList = new ArrayList<>();

    /**
     * The one player view shared between the fragment and mVideoMaxLayout. The full-screen
     * listener may replace it.
     */
    private PLVideoTextureView mCurVideoView;
    private String mVideoPath;
    private String mCoverViewUrl;
    private VideoImagePageAdapter mPageAdapter;
    /**
     * Whether mVideoMaxLayout owns the player view (true) or the video fragment does (false).
     */
    private boolean mIsLandscapeMode = false;
    /**
     * Equals the selected tab index, because onTabSelected assigns tab.getPosition().
     */
    private int mType = 0;//当前展示类型（视频 0 图文 1）
    private int mPosition;
    private ArrayList<BaseModel> mBaseModels;
    /**
     * Width and height of zero mean the size is unknown, and both setSize and resize are then
     * skipped.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_video_image;
    }

    @Override
    protected void onCreate() {
        // Because the subscription is sticky, registering delivers the last posted VideoPlayEvent
        // to onEvent.
        setImmersion();
        EventBus.getDefault().register(this);
    }

    @Override
    public void setImmersion() {
        getImmersion()
                .init();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(VideoPlayEvent event) {
        mType = event.getType();
        mCurVideoView = event.getVideoView();
        mIsLandscapeMode = event.isLandscapeMode();
        mBaseModels = event.getBaseModels();
        mPosition = event.getPosition();
        mVideoPath = event.getVideoPath();
        mCoverViewUrl = event.getCoverViewUrl();
        mVideoWidth = event.getVideoWidth();
        mVideoHeight = event.getVideoHeight();
        // Landscape needs a view to hand to mVideoMaxLayout, so without one the screen falls back
        // to portrait.
        if (mCurVideoView == null) {
            LogUtil.d("VideoImageActivity", "event mCurVideoView == null ");
            mIsLandscapeMode = false;
        }
        initView();
        // Removing the sticky event stops it from being delivered again to a later registration.
        EventBus.getDefault().removeStickyEvent(event);
    }

    private void initView() {
        mPortraitLayout.setVisibility(mIsLandscapeMode ? View.GONE : View.VISIBLE);
        mLandscapeLayout.setVisibility(mIsLandscapeMode ? View.VISIBLE : View.GONE);

        mViVideoFragment = ViVideoFragment.newInstance();
        mViImageFragment = ViImageFragment.newInstance(mBaseModels, mPosition);
        mFragmentList.add(mViVideoFragment);
        mFragmentList.add(mViImageFragment);
        // The adapter receives the list in the order video then image, so page 0 is the video and
        // page 1 is the images, matching the meaning of mType.
        mPageAdapter = new VideoImagePageAdapter(getSupportFragmentManager(), mFragmentList);
        mViViewPager.setAdapter(mPageAdapter);

        mViTabLayout.setupWithViewPager(mViViewPager);
        mViTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Moving to the image tab pauses the video. Moving back stops the view when its
                // player is IDLE and resumes it otherwise.
                mType = tab.getPosition();
                if (mType == 1) {
                    mViVideoFragment.onActivityPause();
                } else {
                    // mCurVideoView may be null here when no view was set.
                    Log.e("mState()", "" + (mCurVideoView != null ? mCurVideoView.getPlayerState() : null));
                    if (mCurVideoView != null && mCurVideoView.getPlayerState() == PlayerState.IDLE) {
                        mViVideoFragment.mVideoLayout.stopCurVideoView();
                    } else {
                        mViVideoFragment.onActivityResume();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // The incoming view, path and cover are handed to the fragment before any start or
        // orientation change below.
        mViVideoFragment.setCurVideoView(mCurVideoView);
        mViVideoFragment.setVideoPath(mVideoPath);
        mViVideoFragment.setCoverViewUrl(mCoverViewUrl);
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            mViVideoFragment.setSize(mVideoWidth, mVideoHeight);
        }

        // Each full-screen tap asks for the opposite of the current mode. The container swap
        // happens later in onConfigurationChanged, not here.
        mViVideoFragment.setFullScreenListener(new OnFullScreenListener() {
            @Override
            public void onFullScreen(PLVideoTextureView videoTextureView, MediaController controller) {
                mCurVideoView = videoTextureView;
                changeOrientation(!mIsLandscapeMode);
            }
        });

        // A player that arrives paused is restarted so playback continues on this screen.
        if (mCurVideoView != null && mCurVideoView.getPlayerState() == PlayerState.PAUSED) {
            mCurVideoView.start();
        }

        // In landscape the initial image page is not selected; mType 1 only opens the image tab in
        // portrait.
        if (mIsLandscapeMode) {
            changeOrientation(true);
        } else if (mType == 1) {
            mViViewPager.setCurrentItem(mType);
        }
    }

    /**
     * 改变横竖屏
     *
     * @param isLandscapeMode 是否是横屏
     */
    private void changeOrientation(boolean isLandscapeMode) {
        // This only requests an orientation. Layout changes and mIsLandscapeMode are updated in
        // onConfigurationChanged.
        if (isLandscapeMode) {
            //横向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            //纵向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @OnClick(R.id.vi_back_iv)
    public void onViewClicked() {
        finishAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whichever container currently holds the player.
        if (mIsLandscapeMode) {
            mVideoMaxLayout.onActivityPause();
        } else {
            mViVideoFragment.onActivityPause();
        }
    }

    @Override
    public void onDestroy() {
        if (mIsLandscapeMode) {
            mVideoMaxLayout.onActivityDestroy();
        } else {
            mViVideoFragment.onActivityDestroy();
        }
        super.onDestroy();
        // Unregistering after the destroy calls means no event reaches this activity once it is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait; a second press then finishes the screen.
        if (mIsLandscapeMode) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finishAnimation();
        }
    }

    @Override
    public void finishAnimation() {
        // postEvent runs before finishing so that the view is detached and the event is built
        // while the fields still hold their values.
        postEvent();
        super.finishAnimation();
    }

    private void postEvent() {
        // The player view is removed from whichever container holds it, so it leaves this screen
        // free of its layout inside the event.
        if (mIsLandscapeMode) {
            mVideoMaxLayout.removeVideoView();
        } else {
            mViVideoFragment.removeVideoView();
        }

        VideoBackEvent backEvent = new VideoBackEvent(mType);
        backEvent.setVideoView(mCurVideoView);
        backEvent.setVideoPath(mVideoPath);
        backEvent.setCoverViewUrl(mCoverViewUrl);
        // The position comes from the image fragment, not from the initial mPosition, so any
        // change made on the image page is reported.
        backEvent.setPosition(mViImageFragment.getPosition());
        EventBus.getDefault().post(backEvent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, is handled as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            onPortraitChanged();
        } else {
            //横屏
            onLandscapeChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both volume keys call the same changeVoice on the active container. super's result is
        // returned, so the key is not consumed here.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量减
                if (!mIsLandscapeMode) {
                    mViVideoFragment.changeVoice();
                } else {
                    mVideoMaxLayout.changeVoice();
                }
                break;
            case KeyEvent.KEYCODE_VOLUME_UP://音量加
                if (!mIsLandscapeMode) {
                    mViVideoFragment.changeVoice();
                } else {
                    mVideoMaxLayout.changeVoice();
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 竖屏
     */
    private void onPortraitChanged() {
        // Without a player view nothing changes, not even mIsLandscapeMode.
        if (mCurVideoView != null) {
            mIsLandscapeMode = false;
            mVideoMaxLayout.removeVideoView();
            mLandscapeLayout.setVisibility(View.GONE);
            mPortraitLayout.setVisibility(View.VISIBLE);
            mViVideoFragment.onPortraitChanged(mCurVideoView);
        }
    }

    /**
     * 横屏
     */
    private void onLandscapeChanged() {
        // The view moves out of the fragment and into mVideoMaxLayout, then the full-screen group
        // is sized to the video when its size is known.
        if (mCurVideoView != null) {
            mIsLandscapeMode = true;
            mViVideoFragment.removeVideoView();
            mLandscapeLayout.setVisibility(View.VISIBLE);
            mPortraitLayout.setVisibility(View.GONE);
            mVideoMaxLayout.onLandscapeChanged(mCurVideoView, mVideoPath, mCoverViewUrl);
            if (mVideoWidth != 0 && mVideoHeight != 0){
                resize(mVideoWidth,mVideoHeight);
            }
        }
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio. Comparing cross products
     * avoids floating point. For example, on a 1920x1080 screen with a 640x480 video,
     * 1920*480=921600 is not less than 1080*640=691200, so height=1080 and
     * width=1080*640/480=1440. Integer division truncates the derived side.
     */
    private void resize(int videoWidth, int videoHeight) {
        int width;
        int height;
        int windowWidth = DisplayUtils.getScreenWidth(mContext);
        int windowHeight = DisplayUtils.getScreenHeight(mContext);
        FrameLayout fullScreenGroup = (FrameLayout) mVideoMaxLayout.findViewById(R.id.full_screen_group);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fullScreenGroup.getLayoutParams();
        // True when the video is relatively wider than the screen, so width becomes the limiting
        // side.
        if (windowWidth * videoHeight < windowHeight * videoWidth) {
            width = windowWidth;
            height = windowWidth * videoHeight / videoWidth;
        } else {
            height = windowHeight;
            width = windowHeight * videoWidth / videoHeight;
        }
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        fullScreenGroup.setLayoutParams(lp);
    }
}
