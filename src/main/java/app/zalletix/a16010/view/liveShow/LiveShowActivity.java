/*
 * Coordinates a shared static LiveShowManager with this screen. onCreate reuses or creates the
 * manager, points it at this activity and connects its service, then loads the customer and, once
 * that finishes, the live. startPlayer runs from whichever comes second, the service connection or
 * the live load, and is guarded so it runs once. A live handed in as ended (EXTRA_REAL_TIME_END),
 * or a disbanded group, shows the ended state and stops playback. Leaving the screen pauses
 * playback unless the floating window shows. Destroying the screen closes the live unless the
 * window shows, in which case the window's close mark does it later.
 */
package app.zalletix.a16010.view.liveShow;

import android.content.Intent;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.login.UserInfo;
import app.zalletix.a16010.model.javabean.liveShow.LiveBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveShowGoodsBean;
import app.zalletix.a16010.model.modelWork.customerinfo.CustomerInfoWork;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.dalrovex.pldroidplayer.PLMediaPlayerManager;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.Arrays;

import moncity.aliSDK.bean.CustomMsgBean;
import moncity.aliSDK.custom.NotifyDataListener;

/**
 * The live room, opened with the live's id (EXTRA_LIVE_ID): loads the signed-in customer and the
 * live, plays the stream through LiveShowManager (with the heartbeat while live), shows the room's
 * group chat and goods, and minimises to a floating player. The manager outlives the screen while
 * the floating player shows; it is let go when the viewer leaves the room.
 */
public class LiveShowActivity extends LdyBaseActivity implements NotifyDataListener, PLMediaPlayerManager.PlayListener {
    public static final String EXTRA_LIVE_ID = "liveId";
    /**
     * Static so the floating window and a reopened screen reach the same manager; null after
     * closeLive().
     */
    static LiveShowManager sManager;

    private String mLiveId;
    private LiveBean mLiveBean;
    /**
     * True once the live is over, whether it was handed in that way or learned later. It blocks
     * play, pause toggling, resume and minimising.
     */
    private boolean mEnded;
    /**
     * Set once the player has the stream, so startPlayer's body runs once per screen.
     */
    private boolean mPlayerSet;
    private TextView mStateTv;
    private SurfaceView mSurfaceView;
    private ListView mChatLv;
    private LiveShowChatAdapter mChatAdapter;
    private LiveShowGoodsAdapter mGoodsAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_live_show;
    }

    @Override
    protected void onCreate() {
        mLiveId = getIntent().getStringExtra(EXTRA_LIVE_ID);
        // An ended live opens straight into the ended state once it has loaded.
        mEnded = getIntent().getBooleanExtra("EXTRA_REAL_TIME_END", false);
        mStateTv = (TextView) findViewById(R.id.live_show_state_tv);
        mSurfaceView = (SurfaceView) findViewById(R.id.live_show_surface_view);
        mChatLv = (ListView) findViewById(R.id.live_show_chat_lv);
        mChatAdapter = new LiveShowChatAdapter(this);
        mChatLv.setAdapter(mChatAdapter);
        mGoodsAdapter = new LiveShowGoodsAdapter(this);
        ((ListView) findViewById(R.id.live_show_goods_lv)).setAdapter(mGoodsAdapter);
        findViewById(R.id.live_show_pause_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After an on-demand playback has finished, the button starts it over; otherwise
                // it toggles playback. An ended live ignores taps.
                if (!mEnded && sManager.isVodComplete()) {
                    sManager.play();
                } else if (!mEnded) {
                    sManager.togglePlayback();
                }
            }
        });
        findViewById(R.id.live_show_window_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                minimise();
            }
        });
        // A manager kept from an earlier screen, while the floating window showed, is reused; a
        // new one is made only after closeLive() cleared it.
        if (sManager == null) {
            sManager = new LiveShowManager();
        }
        // From here the manager reports to this screen in place of any earlier one.
        sManager.setActivity(this);
        sManager.setNotifyDataListener(this);
        // If the service connects after the live has loaded, this starts the player. If it
        // connects before, startPlayer returns here and loadLive starts it instead.
        sManager.setServiceListener(new LiveShowManager.LiveShowServiceListener() {
            @Override
            public void onConnected() {
                startPlayer();
            }
        });
        // An already connected manager keeps its service, and loadLive will start the player
        // itself.
        if (!sManager.isConnected()) {
            sManager.connect("LiveShowManager", App.getContext());
        }
        loadCustomer();
    }

    /**
     * The intent that brings this room back full screen. It carries only the live id, so a
     * reopened screen loads everything again.
     */
    private Intent fullScreenIntent() {
        return new Intent(App.getContext(), LiveShowActivity.class).putExtra(EXTRA_LIVE_ID, mLiveId);
    }

    /**
     * The customer's nick and level go into the chat's messages; the live is loaded either way.
     */
    private void loadCustomer() {
        new CustomerInfoWork().loadCustomerInfo(new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                AppSession.userInfo.setProfile(JsonHelper.getInstance().fromJson(result.getResult(), UserInfo.class));
            }

            @Override
            public void onFinish(ResponseResult result, int statusCode) {
                super.onFinish(result, statusCode);
                loadLive();
            }
        });
    }

    private void loadLive() {
        // On success fills the title and online count and loads the goods, whether or not the live
        // has ended. Only a running live goes on to set the chat group, the user info and the
        // player.
        ApiClient.getInstance().getLiveInfo(mLiveId, new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                mLiveBean = JsonHelper.getInstance().fromJson(result.getResult(), LiveBean.class);
                ((TextView) findViewById(R.id.live_show_title_tv)).setText(mLiveBean.getTitle());
                ((TextView) findViewById(R.id.live_show_online_tv)).setText(mLiveBean.getOnlineCount() + "人在线");
                loadGoods();
                if (mEnded) {
                    showEnded();
                    return;
                }
                // The group id goes into the session. The manager then joins the chat with the
                // full-screen intent and the live id parsed as a number.
                AppSession.tribeId = mLiveBean.getTribeId();
                sManager.setUserInfo(AppSession.userInfo.getCustomerLevel(), AppSession.userInfo.getIsOwnMember());
                sManager.initTribeWork(fullScreenIntent(), Long.parseLong(mLiveId));
                // One of the two calls that can start the player; the other is onConnected.
                startPlayer();
            }
        });
    }

    private void loadGoods() {
        // Fetches only the first page of 20 goods; the result is read as a JSON array and appended
        // to the adapter's list.
        ApiClient.getInstance().getLiveGoods(mLiveId, 1, 20, new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                mGoodsAdapter.getModels().addAll(Arrays.asList(JsonHelper.getInstance().fromJson(result.getResult(), LiveShowGoodsBean[].class)));
                mGoodsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Once both the player service and the live are there: hands the stream and the controls to
     * the manager, then shows the video view, whose new surface starts the player.
     */
    private void startPlayer() {
        // Each condition waits for a missing piece or stops a repeat: already set up, live over,
        // live not loaded, or service not connected.
        if (mPlayerSet || mEnded || mLiveBean == null || !sManager.isConnected()) {
            return;
        }
        // Marked first, so any later trigger returns at once.
        mPlayerSet = true;
        sManager.setPlayListener(this);
        sManager.setPlayType(mLiveBean.getPlayType());
        sManager.setPlayerUrl(mLiveBean.getPlayUrl());
        sManager.setProgressBar((SeekBar) findViewById(R.id.live_show_seek_bar));
        sManager.setCurrentTimeView((TextView) findViewById(R.id.live_show_current_tv));
        sManager.setTotalTimeView((TextView) findViewById(R.id.live_show_total_tv));
        sManager.addPauseButton((ImageView) findViewById(R.id.live_show_pause_iv), R.drawable.ic_live_pause, R.drawable.ic_live_play);
        sManager.setDisplay(mSurfaceView);
        // The heartbeat uses the interval the live gives, together with the surface view and the
        // live id.
        sManager.startHeartBeat(mSurfaceView, mLiveBean.getHeartBeatInterval(), mLiveId);
        mSurfaceView.setVisibility(View.VISIBLE);
    }

    private void minimise() {
        // There is nothing to float before the live loads or after it has ended.
        if (mLiveBean != null && !mEnded) {
            sManager.showWindow(fullScreenIntent(), this, mLiveBean, null);
        }
    }

    private void showState(String state) {
        mStateTv.setText(state);
        // Null hides the label; any text shows it.
        mStateTv.setVisibility(state == null ? View.GONE : View.VISIBLE);
    }

    private void showEnded() {
        mEnded = true;
        sManager.stop();
        showState("直播已结束");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for the manager's overlay request code minimises again only if the overlay
        // permission is now granted; otherwise the screen stays full size.
        if (requestCode == LiveShowManager.OVERLAY_REQUEST_CODE && Settings.canDrawOverlays(this)) {
            minimise();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only with a connected manager and a live that is still running.
        if (sManager != null && sManager.isConnected() && !mEnded) {
            sManager.resumePlayback();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While the floating window shows, playback continues after this screen leaves the
        // foreground.
        if (sManager != null && !sManager.isWindowShowing()) {
            sManager.pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        // With the window showing, the live outlives this screen; otherwise leaving the screen
        // ends the live.
        if (sManager != null && !sManager.isWindowShowing()) {
            closeLive();
        }
        super.onDestroy();
    }

    /**
     * Leaves the live: closes the floating player and lets the manager and its service go.
     */
    static void closeLive() {
        // Dismisses before disconnecting, and clears the field last so the next screen makes a new
        // manager; a second call does nothing.
        if (sManager != null) {
            sManager.dismissWindow();
            sManager.disconnect(App.getContext());
            sManager = null;
        }
    }

    @Override
    public void tribeDisband() {
        // The group was disbanded, so the live ends here unless the screen is already closing.
        if (!isFinishing()) {
            showEnded();
        }
    }

    @Override
    public void updateMessageNotify(CustomMsgBean msgBean, boolean isMessageRec, int dataSourceSize) {
        mChatAdapter.getModels().add(msgBean);
        mChatAdapter.notifyDataSetChanged();
        // Scrolls to the newest message.
        mChatLv.setSelection(mChatAdapter.getCount() - 1);
    }

    @Override
    public void sendMessageError() {
        ToastUtil.show(this, "消息发送失败");
    }

    @Override
    public void onUserRemoved(YWTribe tribe, YWTribeMember member) {
        // The manager tells the viewer (KickOutDialog on this screen).
    }

    @Override
    public void onLiveShowStart() {
        // Start and buffering progress both show the loading label; completion clears it and an
        // error shows the reconnecting label.
        showState("加载中…");
    }

    @Override
    public void onLiveShowComplete() {
        showState(null);
    }

    @Override
    public void onLiveShowError(int what) {
        showState("网络异常，正在重连…");
    }

    @Override
    public void onLiveShowProgress() {
        showState("加载中…");
    }

    @Override
    public void onVodPlayComplete() {
        // An on-demand playback has finished, and the pause button will then replay it.
        showState("播放结束");
    }
}
