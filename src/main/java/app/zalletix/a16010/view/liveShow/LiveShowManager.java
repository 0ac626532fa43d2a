/*
 * Drives live-show playback and its group chat. connect binds PLMediaPlayerService and, once the
 * binder arrives, keeps its PLMediaPlayerManager; every player wrapper checks for it, so calls
 * made before the connection do nothing. The same object moves playback between the full screen
 * and a FloatingWindow, and pauses it on screen-off or when the app leaves the foreground while
 * the window shows. It also runs a heartbeat thread that calls ApiClient.sendLiveHeartBeat at a
 * fixed interval. It owns the TribeWork chat, forwarding its callbacks to the NotifyDataListener
 * and sending cart, order and share events from EventBus as chat messages. Construction registers
 * with EventBus; disconnect releases that registration and any bound service, receiver and
 * heartbeat.
 */
package app.zalletix.a16010.view.liveShow;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.center.CartManager;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.liveShow.LiveBean;
import app.zalletix.a16010.model.javabean.liveShow.LiveEventBean;
import app.zalletix.a16010.sdk.IM.ContactInfo;
import app.zalletix.a16010.sdk.IM.ContactInfoManager;
import app.zalletix.a16010.sdk.IM.IMManager;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.gingko.model.tribe.YWTribeMember;
import com.dalrovex.pldroidplayer.PLMediaPlayerManager;
import com.dalrovex.pldroidplayer.PLMediaPlayerService;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.customView.dialog.BaseConfirmDialog;
import com.u1city.module.common.LogUtil;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import moncity.aliSDK.bean.CustomMsgBean;
import moncity.aliSDK.custom.NotifyDataListener;
import moncity.aliSDK.custom.TribeWork;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播管理
 */


public class LiveShowManager {
    /**
     * Request code passed to startActivityForResult when opening the overlay permission settings,
     * so that result can be told apart from others.
     */
    public static final int OVERLAY_REQUEST_CODE = 1001;
    /**
     * 直播播放器监听器
     */
    private LiveShowServiceListener serviceListener;
    /**
     * 是否已经连接播放器服务
     */
    private boolean connected;
    /**
     * Null until onServiceConnected. Every wrapper below checks it, so calls made earlier do
     * nothing.
     */
    private PLMediaPlayerManager playerManager;
    /**
     * 主要处理将浮窗播放挂到后台时，处于前台时的逻辑
     */
    private Handler mainHandler;
    /**
     * Non-null only between registerScreenReceiver and disconnect. The null check in
     * registerScreenReceiver keeps it from being registered twice.
     */
    private BroadcastReceiver screenReceiver;
    /**
     * Both values are set by setUserInfo and copied into each chat message built in
     * onSendMsgEvent. They stay null if setUserInfo was never called.
     */
    private String userLevel;
    private String isOwnMember;
    /**
     * Created anew each time the user is removed from the group while the floating window is not
     * showing.
     */
    private KickOutDialog kickOutDialog;
    /**
     * Set through setActivity and used only as the owner of the kick-out dialog, so it must be set
     * before a removal callback can arrive.
     */
    private Activity activity;
    /**
     * Created on the first successful showWindow and reused afterwards. isWindowShowing is false
     * while it is null.
     */
    private FloatingWindow floatingWindow;
    /**
     * Receives every TribeWork callback forwarded by initTribeWork. It may be left null.
     */
    private NotifyDataListener notifyListener;

    public void setActivity(Activity activity) {

        this.activity = activity;
    }

    public interface LiveShowServiceListener {
        /**
         * 连接已经建立，播放器等服务可以用了
         */

        void onConnected();
    }

    public void setServiceListener(LiveShowServiceListener liveShowServiceListener) {
        this.serviceListener = liveShowServiceListener;
    }

    public void setNotifyDataListener(NotifyDataListener notifyDataListener) {
        this.notifyListener = notifyDataListener;
    }


    public LiveShowManager() {
        // Registration happens here, so each instance hears LiveEventBean posts until disconnect
        // unregisters it, even if connect is never called.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgEvent(LiveEventBean bean) {
        ContactInfoManager.getInstance().refresh();
        ContactInfo contactInfo = ContactInfoManager.getInstance().getContactInfo();
        IMManager.getInstance().loginWithInfo(contactInfo);

        CustomMsgBean customMsgBean = new CustomMsgBean();
        String nick = AppSession.userInfo.getUserNick();

        if (!StringUtils.isEmpty(nick)) {
            //对昵称进行脱敏处理
            if (StringUtils.isValidMobile(nick)) {
                // Same masking as maskNick: the first three and last four characters are kept
                // around four asterisks.
                nick = nick.substring(0, 3) + "****" + nick.substring(nick.length() - 4, nick.length());
            }

        } else {
            nick = "";
        }
        customMsgBean.setNick(nick);
        // Level and membership come from setUserInfo. The sender type is always the string 0 for
        // messages sent from here.
        customMsgBean.setLevel(userLevel);
        customMsgBean.setSenderId("" + AppSession.getCustomerId());
        customMsgBean.setSenderType("0");
        customMsgBean.setIsOwnMember(isOwnMember);
        // Event types map to chat types: 0 to 7 (cart), 1 to 6 (order), and 2 and 3 to 8 (share),
        // each with its own text. Any other event type sends the message with no type or content
        // set here.
        switch (bean.getEventType()) {
            case 0:
                //加入购物车
                customMsgBean.setMessageType(7);
                fillMessage(customMsgBean, nick + " 添加商品至购物车");
                break;
            case 1:
                //6下单
                customMsgBean.setMessageType(6);
                fillMessage(customMsgBean, nick + " 购买了商品");
                break;
            case 2:
                //直播详情转发
                customMsgBean.setMessageType(8);
                fillMessage(customMsgBean, nick + " 分享了直播");
                break;
            case 3:
                //直播转发
                customMsgBean.setMessageType(8);
                fillMessage(customMsgBean, nick + " 正在分享直播");

                break;
        }
        // tribeWork exists only after initTribeWork, so events posted before then are not sent.
        if (tribeWork != null) {
            tribeWork.sendMessage(customMsgBean);
        }
    }

    /**
     * Puts the same text into both the content and the summary of the message.
     */
    private void fillMessage(CustomMsgBean customMsgBean, String nick) {
        customMsgBean.setContent(nick);
        customMsgBean.setSummary(nick);
    }

    /**
     * Only work done while connected is torn down; the manager stops hearing LiveEventBean posts
     * either way. The context is the one given to connect.
     */
    public void disconnect(Context context) {
        // connected is true only between onServiceConnected and this call, so a binding that never
        // completed is not unbound here.
        if (connected) {
            playerManager.onDestroy();
            context.unbindService(serviceConnection);
            connected = false;
            // Clearing the flag ends the heartbeat loop at its next check, up to about one second
            // later, since each pass sleeps that long.
            heartBeating = false;
            // The thread reference is cleared 100 ms later through the calling thread's Looper.
            // startHeartBeat also builds a new thread once the old one has terminated.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    heartBeatThread = null;
                }
            }, 100);

            LogUtil.d("heartBeatIntervals", "onServiceDisconnected");
            if (screenReceiver != null) {
                // Unregistered from the application context it was registered on.
                App.getContext().unregisterReceiver(screenReceiver);
                screenReceiver = null;
            }
        }
        EventBus.getDefault().unregister(this);
    }

    public void connect(String action, Context context) {
        final Intent intent = new Intent(context, PLMediaPlayerService.class);
        intent.setAction(action);
        // BIND_AUTO_CREATE creates the service if needed. The binder arrives later through
        // serviceConnection, so the player is usable only once onConnected fires.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // Created on the calling thread, which must have a Looper. onCheck posts the floating
        // window updates through it.
        mainHandler = new Handler();
        registerScreenReceiver();
    }

    private void registerScreenReceiver() {
        // The null check keeps repeated connect calls from registering a second receiver.
        if (screenReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);

            screenReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Screen events act only while the floating window is showing; with the
                    // full-screen player they are ignored here.
                    if (floatingWindow != null) {
                        if (floatingWindow.isShowing()) {
                            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                                //悬浮窗显示时，熄屏暂停播放，亮屏恢复播放
                                pausePlayback();
                            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                                resumePlayback();
                            }
                        }
                    }
                }
            };

            // Registered on the application context, which disconnect unregisters it from.
            App.getContext().registerReceiver(screenReceiver, intentFilter);
        }
    }

    /**
     * Fetches the player, hooks its background check, and only then marks the connection and calls
     * the listener, so onConnected always sees a usable player.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, final IBinder iBinder) {
            // The binder is cast straight to the service's binder class, which works only when the
            // service runs in this process.
            playerManager = ((PLMediaPlayerService.PLMediaPlayerBinder) iBinder).getPLMediaPlayerManager();
            ((PLMediaPlayerService.PLMediaPlayerBinder) iBinder).setPackageName(App.getContext().getPackageName());
            playerManager.setAppOnBackGroundListener(new PLMediaPlayerManager.AppOnBackGroundListener() {
                @Override
                public void onCheck(final boolean isForeground) {
                    // Background changes act only while the floating window shows. Leaving the
                    // foreground pauses the player and then the window, and returning resumes
                    // both. The player call is direct and the window call is posted to
                    // mainHandler.
                    if (isWindowShowing()) {
                        if (!isForeground) {
                            playerManager.onPause();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    floatingWindow.pause();
                                }
                            });
                        } else {
                            playerManager.onResume();
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    floatingWindow.resume();
                                }
                            });

                        }
                    }
                }
            });
            connected = true;
            if (serviceListener != null) {
                serviceListener.onConnected();
            }
        }

        // Does nothing, so connected and playerManager keep their values here; only disconnect
        // clears connected.
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * Created by the first initTribeWork and reused by later calls. onSendMsgEvent sends through
     * it.
     */
    private TribeWork tribeWork;

    public TribeWork initTribeWork(final Intent intent, long seletedLiveBroadCastId) {
        LogUtil.d("LiveShow", "initTribeWork");
        if (null == tribeWork) {
            tribeWork = new TribeWork();
        }
        ContactInfoManager.getInstance().refresh();
        ContactInfo contactInfo = ContactInfoManager.getInstance().getContactInfo();
        // The display name falls back from the user nick to the customer name to the mobile, and
        // finally to a fixed default, then goes through maskNick. For example, an empty nick and
        // name with a mobile of 12345678901 give 123****8901.
        String nick = AppSession.userInfo.getUserNick();

        if (StringUtils.isEmpty(nick)) {
            nick = AppSession.userInfo.getCustomerName();
        }
        if (StringUtils.isEmpty(nick)) {

            nick = AppSession.userInfo.getMobile();
        }

        if (StringUtils.isEmpty(nick)) {
            nick = "神秘人";
        }

        // contactInfo is used without a null check, so ContactInfoManager must hold it after
        // refresh.
        tribeWork.init(App.getContext(), AppSession.tribeId, contactInfo.getUserId(), seletedLiveBroadCastId, maskNick(nick), AppSession.userInfo.getCustomerLogo());
        // Each call replaces the listener, and the new one captures this call's intent for use
        // when the group is disbanded.
        tribeWork.setNotifyDataListener(new NotifyDataListener() {
            @Override
            public void tribeDisband() {

                LogUtil.d("LiveShow", "tribeDisband");

                if (notifyListener != null) {
                    notifyListener.tribeDisband();
                }

                // While the floating window shows, a disbanded group reopens the full-screen
                // activity from the captured intent, with the end flag set and an empty media URL.
                if (isWindowShowing()) {
                    //群解散
                    intent.putExtra("EXTRA_REAL_TIME_END", true);
                    intent.putExtra("EXTRA_MEDIA_URL", "");
                    showFullScreen(intent);
                }
            }

            @Override
            public void updateMessageNotify(final CustomMsgBean msgBean, boolean isMessageRec, int dataSourceSize) {
                if (msgBean != null) {
                    LogUtil.d("LiveShow", "customMsgBean:" + msgBean.getMessageBody());
                }

                if (notifyListener != null) {
                    notifyListener.updateMessageNotify(msgBean, isMessageRec, dataSourceSize);
                }

            }

            @Override
            public void sendMessageError() {
                if (notifyListener != null) {
                    notifyListener.sendMessageError();
                }
            }

            @Override
            public void onUserRemoved(YWTribe tribe, YWTribeMember uid) {
                // If the floating window is showing, removal closes it and shows a toast.
                // Otherwise a KickOutDialog is shown over the activity from setActivity.
                if (floatingWindow != null && floatingWindow.isShowing()) {
                    floatingWindow.dismiss();
                    ToastUtil.show(App.getContext(), "您已被移出群");
                } else {


                    kickOutDialog = new KickOutDialog(LiveShowManager.this.activity);
                    kickOutDialog.show();
                }

            }
        });
        return tribeWork;
    }

    /**
     * Returns the empty string for an empty nick. A nick that passes the mobile check keeps its
     * first three and last four characters, so 12345678901 becomes 123****8901. Anything else is
     * returned unchanged.
     */
    private String maskNick(String nick) {
        if (!StringUtils.isEmpty(nick)) {
            //对昵称进行脱敏处理
            if (StringUtils.isValidMobile(nick)) {
                nick = nick.substring(0, 3) + "****" + nick.substring(nick.length() - 4, nick.length());
            }


        } else {
            nick = "";
        }

        return nick;
    }

    public void showFullScreen(Intent intent) {
        LogUtil.d("fullScreenEvent", "showFullScreen");
        // The window is removed before the activity starts. NEW_TASK is needed to start an
        // activity from the application context. The player is then told it is no longer in window
        // mode.
        dismissWindow();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getContext().startActivity(intent);

        setWindowShown(false);
    }

    /**
     * 删除浮窗
     */
    public void dismissWindow() {
        if (floatingWindow != null) {
            floatingWindow.dismiss();
        }
    }


    /**
     * Replaced by startHeartBeat when null or terminated, since a finished Thread cannot be
     * started again.
     */
    private HeartBeatThread heartBeatThread;

    /**
     * Counts whole seconds while heartBeating is set and asks heartBeatHandler for a beat at every
     * nonzero multiple of interval. The first beat therefore comes one interval after the start.
     */
    private class HeartBeatThread extends Thread {

        private int interval;

        public HeartBeatThread(int interval) {
            this.interval = interval;
        }

        @Override
        public void run() {
            // A zero or negative interval makes the thread end at once without sending any
            // heartbeat.
            if (interval > 0) {
                LogUtil.d("heartBeatIntervals", "run");
                int count = 0;
                while (heartBeating) {
                    LogUtil.d("heartBeatIntervals", "count:" + (count % interval));

                    // count / interval is zero through the first interval. With interval 30,
                    // nothing is sent for counts 0 to 29, then beats go out at 30, 60, 90 and so
                    // on, about every 30 seconds.
                    if (!(count / interval == 0)) {
                        if (count % interval == 0) {
                            heartBeatHandler.sendEmptyMessage(0);
                        }
                    }
                    count++;
                    try {
                        // An interrupt only cuts one sleep short; the loop keeps going while
                        // heartBeating stays true.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


    }

    /**
     * 用于发送直播心跳
     */
    private Handler heartBeatHandler;


    /**
     * Set by startHeartBeat and cleared by disconnect. The heartbeat thread reads it on every
     * pass.
     */
    private boolean heartBeating = false;

    /**
     * The display is attached on every call, but the heartbeat starts only while isVideoPlaying is
     * false.
     */
    public void startHeartBeat(SurfaceView surfaceView, int intervals, final String activeId) {
        if (playerManager != null) {
            playerManager.setDisplay(surfaceView);
        }
        if (!isVideoPlaying()) {
            if (heartBeatThread == null || heartBeatThread.getState() == Thread.State.TERMINATED) {
                heartBeatThread = new HeartBeatThread(intervals);
            }
            // The handler is built once, on the calling thread's Looper, and its callback keeps
            // the activeId of that first call. Later calls reuse it, and their activeId goes
            // unused.
            if (heartBeatHandler == null) {

                heartBeatHandler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        LogUtil.d("heartBeatIntervals", "sendHeartBeatMessage");
                        // Each message triggers one sendLiveHeartBeat request with the customer id
                        // and activeId. The result and any error are ignored.
                        ApiClient.getInstance().sendLiveHeartBeat(AppSession.getCustomerId() + "", activeId, new ResponseCallback(new Activity(), false) {
                            @Override
                            public void onResult(ResponseResult result) throws Exception {
                            }

                            @Override
                            public void onError(int errorType) {
                            }
                        });
                        return false;
                    }
                });
            }
            heartBeating = true;
            LogUtil.d("heartBeatIntervals", "start");
            // isAlive guards against starting a running thread a second time, which Thread does
            // not allow.
            if (!heartBeatThread.isAlive()) {
                heartBeatThread.start();
            }
        }
    }

    public interface OnShowWindowListener {
        void onShow(boolean show);
    }

    public void showWindow(Intent intent, final Activity activity, final LiveBean liveBean, final OnShowWindowListener onShowWindowListener) {
        LogUtil.d("fullScreenEvent", "showWindow:" + intent.getExtras());
        // Below API level M no overlay permission is checked. From M on, canDrawOverlays decides
        // between showing the window and asking the user.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {

            if (onShowWindowListener != null) {
                onShowWindowListener.onShow(true);
            }

            // The window is created once with the application context, so it is not tied to the
            // activity finished below. Later calls only swap its intent and LiveBean.
            if (floatingWindow == null) {
                floatingWindow = new FloatingWindow(App.getContext());
                floatingWindow.setScreenWidth(DisplayUtils.getScreenWidth(activity));
            }
            floatingWindow.setIntent(intent);
            floatingWindow.setLiveBean(liveBean);
            // With a listener the window appears after a 1500 ms delay; without one it appears at
            // once.
            if (onShowWindowListener != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatingWindow.show();
                    }
                }, 1500);
            } else {
                floatingWindow.show();
            }
            // After the window is scheduled, the cart is cleared, the player is switched to window
            // mode and the calling activity is finished.
            CartManager.getInstance().clear();
            setWindowShown(true);
            activity.finish();
        } else {

            // Without the permission, a confirm dialog asks the user. Confirming opens the system
            // overlay settings, and the listener hears false.
            final BaseConfirmDialog tipRequestFloatingDialog = new BaseConfirmDialog(activity);
            TextView content = new TextView(activity);
            content.setTextSize(15);

            content.setTextColor(ContextCompat.getColor(activity, R.color.dark_text_color));
            content.setText("您的手机没有打开悬浮窗权限，是否去开启");
            content.setGravity(Gravity.CENTER);
            content.setLayoutParams(new FrameLayout.LayoutParams(-1, DisplayUtils.dpToPx(activity, 92)));

            tipRequestFloatingDialog.setBaseDialogContentView(content);

            tipRequestFloatingDialog.setCancelText("下次再说");
            tipRequestFloatingDialog.setCancelTextColor(ContextCompat.getColor(activity, R.color.light_text_color));

            tipRequestFloatingDialog.setConfirmText("立即前往");
            tipRequestFloatingDialog.setConfirmTextColor(ContextCompat.getColor(activity, R.color.dark_text_color));

            tipRequestFloatingDialog.setCancelListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tipRequestFloatingDialog.dismiss();
                }
            });
            tipRequestFloatingDialog.setConfirmListener(new View.OnClickListener() {
                public void onClick(View v) {
                    tipRequestFloatingDialog.dismiss();
                    requestOverlayPermission(activity);
                }
            });

            tipRequestFloatingDialog.show();

            if (onShowWindowListener != null) {
                onShowWindowListener.onShow(false);
            }
        }

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestOverlayPermission(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The package URI opens the settings page for this app rather than the general list.
        intent.setData(Uri.parse("package:" + activity.getApplicationContext().getPackageName()));
        activity.startActivityForResult(intent, OVERLAY_REQUEST_CODE);
    }

    /**
     * setWindowShown设置当前直播窗口是否显示。
     *
     * @param isShown 值为true，则表示在悬浮窗显示直播；值为false，则表示直播窗口张开
     */
    private void setWindowShown(boolean isShown) {
        if (playerManager != null) {
            playerManager.setShowWindow(isShown);
        }
    }

    public boolean isWindowShowing() {
        return floatingWindow != null && floatingWindow.isShowing();
    }

    public boolean isConnected() {
        return connected;
    }

    public void setPlayerUrl(String playerUrl) {

        if (playerManager != null) {
            playerManager.setPlayerUrl(playerUrl);
        }
    }

    public void setDisplay(SurfaceView display) {
        if (playerManager != null) {
            playerManager.setDisplay(display);
        }
    }

    public void setPlayListener(PLMediaPlayerManager.PlayListener playlistener) {
        if (playerManager != null) {
            playerManager.setPlayListener(playlistener);
        }
    }

    public void setPlayType(int playType) {
        if (playerManager != null) {
            playerManager.setPlayType(playType);
        }
    }

    public void setProgressBar(ProgressBar progressBar) {

        if (playerManager != null) {
            playerManager.setProBar(progressBar);
        }
    }

    public void setCurrentTimeView(TextView currentTimeView) {
        // The view is made visible even when the player is not connected yet.
        currentTimeView.setVisibility(View.VISIBLE);
        if (playerManager != null) {
            playerManager.setAllCurrentTV(currentTimeView);
        }
    }

    public void setTotalTimeView(TextView totalTimeView) {

        // As in setCurrentTimeView, the view is made visible first and is attached only if the
        // player is connected.
        totalTimeView.setVisibility(View.VISIBLE);
        if (playerManager != null) {
            playerManager.setAllTV(totalTimeView);
        }
    }

    public void setSpecialState(boolean specialState) {
        if (playerManager != null) {
            playerManager.setOnSpecialState(specialState);
        }
    }

    public void addPauseButton(ImageView pauseImg, int drawablePause, int drawablePlay) {
        if (playerManager != null) {
            playerManager.addPauseButton(pauseImg, drawablePause, drawablePlay);
        }
    }

    public void addPauseButton(ImageView pauseImg, int drawablePause, int drawablePlay, boolean isShown) {
        if (playerManager != null) {
            playerManager.addPauseButton(pauseImg, drawablePause, drawablePlay, isShown);
        }
    }

    public void togglePlayback() {
        if (playerManager != null) {
            // Delegates to the player's combined pause-and-resume call.
            playerManager.onPauseAndResume();
        }
    }

    public boolean isVodComplete() {
        return (playerManager != null) && playerManager.isVodComplete();
    }

    public void resumePlayback() {
        if (playerManager != null) {
            playerManager.onResume();
        }
    }

    public void pausePlayback() {
        if (playerManager != null) {
            playerManager.onPause();
        }
    }

    public void play() {
        if (playerManager != null) {
            playerManager.onClickPlay();
        }
    }

    public void stop() {
        if (playerManager != null) {
            playerManager.onClickStop();
        }
    }

    /**
     * isVideoPlaying and isPlaying ask two different player methods, and both are false while not
     * connected. startHeartBeat relies on isVideoPlaying.
     */
    public boolean isVideoPlaying() {
        return (playerManager != null) && playerManager.isVideoPlay();
    }

    public boolean isPlaying() {
        return (playerManager != null) && playerManager.isPlaying();
    }

    /**
     * Call this before any LiveEventBean is posted, since onSendMsgEvent copies these values into
     * each message.
     */
    public void setUserInfo(String customerLevel, String isOwnMember) {
        this.isOwnMember = isOwnMember;
        this.userLevel = customerLevel;
    }
}
