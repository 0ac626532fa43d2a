/*
 * Shows a page that promotes a companion app and downloads and installs its APK when the user taps
 * a button. onCreateMvp reads the floating-tip type from the launching intent, sets up the toolbar
 * and asks the presenter for page data. The presenter answers through getPageDataSuccess or
 * getPageDataFail. A tap on the button is guarded by isDownloadRunning, which the UI thread sets
 * and the download worker thread clears. The worker thread then passes the downloaded file to
 * installApk, which builds an install intent that depends on the Android version.
 */
package app.zalletix.a16010.view.distribution.downloaddgapp;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.view.customView.ResizableImageView;
import app.zalletix.a16010.view.distribution.DownloadDgFloatingLayerTypeAnn;

import butterknife.Bind;

import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.u1city.androidframe.Component.download.DownLoadManager;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.io.File;

/**
 * Acts as the View of its own presenter: createPresenter passes this activity in, and the
 * presenter's callbacks come back through the getPageData methods below.
 */
public class DownloadDgActivity extends LdyBaseMvpActivity<DownloadDgContract.View , DownloadDgPresenter> implements DownloadDgContract.View{

    /**
     * 跳转页面的入参key
     *  见 {@link DownloadDgFloatingLayerTypeAnn}
     */
    public static final String INTENT_KEY_FLOATING_LAYER_TYPE = "floating_layer_type";

    /**
     * 安装导购app 后的返回值
     */
    private static final int INSTALL_DG_APP_REQUEST_CODE = 2000;

    /**
     * Compared with bean.getType(); only the value "1" shows the title, app icon and app name over
     * the background, and any other type hides them.
     */
    private static final String DEFAULT_BG = "1";
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_download_dg_app;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mTvPageTitle;

    @Bind(R.id.download_dg_bg_iv)
    ResizableImageView mIvBg;
    @Bind(R.id.download_dg_title_tv)
    TextView mTvDownTitle;
    @Bind(R.id.download_dg_app_icon_iv)
    ImageView mIvAppLogo;
    @Bind(R.id.download_dg_app_name_tv)
    TextView mTvAppName;
    @Bind(R.id.download_dg_download_tv)
    TextView mTbDownload;

    @Bind(R.id.download_dg_floating_layer_tip_tv)
    TextView mTvFloatingLayerTip;

    /**
     * 防止快速点击发生重复下载
     */
    private volatile boolean isDownloadRunning;

    /**
     * icon圆角
     */
    private static final int APP_ICON_CORNER_SIZE = 10;

    /**
     * Filled by getIntentData; the default BOTTOM_DOWNLOAD_BAR maps to an empty tip, which hides
     * the floating layer.
     */
    private int mTipType;

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    @NonNull
    public DownloadDgPresenter createPresenter() {
        return new DownloadDgPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        setImmersion();
        // Must run before initData, because the page-data callback reads mTipType when it chooses
        // the floating tip text.
        getIntentData();
        initView();
        initData();

    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar,true);
    }

    private void getIntentData(){
        mTipType = getIntent().getIntExtra(INTENT_KEY_FLOATING_LAYER_TYPE,DownloadDgFloatingLayerTypeAnn.BOTTOM_DOWNLOAD_BAR);
    }

    private void initView(){
        initToolbar();
    }

    private void initToolbar() {

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
    }

    private void initData(){
        getPresenter().requestPageData();
    }

    @Override
    public void getPageDataSuccess(final DownloadDgBean bean) {
        // A null bean leaves the page unchanged and shows no message.
        if(bean != null){

            mTvPageTitle.setText(bean.getTitle());

            setFloatingLayer(bean);

            setDownUi(bean);

        }
    }

    private void setDownUi(final DownloadDgBean bean){
        // Requests the background image sized to the full screen width and height.
        String backgroundUrl = ImageUrlUtils.getResizedUrl(mContext , bean.getBackgroundPicUrl(), DisplayUtils.getScreenWidth(mContext), DisplayUtils.getScreenHeight(mContext), true);
        ImageLoader.getInstance().displayImage(backgroundUrl, mIvBg);

        //类型为1 显示应用相关icon等
        if(DEFAULT_BG.equals(bean.getType())){
            mTvDownTitle.setText(bean.getTitle());
            // The logo is requested at 48dp converted to pixels; for example, at density 3 that is
            // 144 px.
            String appLogoUrl = ImageUrlUtils.getResizedUrl(mContext, bean.getAppLogo(), SizeUtils.dp2px(48));
            ImageLoader.getInstance().displayRoundedImage(appLogoUrl,APP_ICON_CORNER_SIZE,R.drawable.notification_zalletix, RoundedCornersTransformation.CornerType.ALL,mIvAppLogo);

            mTvAppName.setText(bean.getAppName());
        }else{
            // For any type other than "1", the three app-info views are removed from the layout
            // rather than left empty.
            mTvDownTitle.setVisibility(View.GONE);
            mIvAppLogo.setVisibility(View.GONE);
            mTvAppName.setVisibility(View.GONE);
        }

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; any other string
        // throws, ends this method and leaves the button without its click listener.
        mTbDownload.setTextColor(Color.parseColor(bean.getButtonTextColor()));
        // The cast requires the button's background in the layout to be a shape drawable;
        // recoloring it keeps its shape and corners.
        GradientDrawable drawable = (GradientDrawable) mTbDownload.getBackground();
        drawable.setColor(Color.parseColor(bean.getButtonBackgroundColor()));
        mTbDownload.setBackground(drawable);
        // The listener captures this bean, so every later tap uses the download URL from this page
        // load.
        mTbDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //地址为空直接提示
                if(TextUtils.isEmpty(bean.getDownloadUrl())){
                    showToast("未获取到下载地址~");
                    return;
                }

                //防止重复下载
                if(!isDownloadRunning){
                    // Set on the UI thread before the download starts and cleared by the worker
                    // thread in downApp; volatile makes that cross-thread write visible here.
                    isDownloadRunning = true;
                    downLoadApk(bean.getDownloadUrl());
                }else{
                    showToast("正在下载中...");
                }
            }
        });
    }

    private void setFloatingLayer(DownloadDgBean bean){
        // An empty string from the lookup hides the tip view instead of showing a blank bar.
        String floatingLayerTipContext = getFloatingLayerTipContextByType(bean);
        if(!TextUtils.isEmpty(floatingLayerTipContext)){
            mTvFloatingLayerTip.setVisibility(View.VISIBLE);
            mTvFloatingLayerTip.setText(floatingLayerTipContext);
        }else{
            mTvFloatingLayerTip.setVisibility(View.GONE);
        }
    }

    private String getFloatingLayerTipContextByType(final DownloadDgBean bean){
        String content;
        // For example, SALE with app name "Demo" gives "请下载DemoAPP查看销售明细！", and
        // ACCUMULATE_INVITED_GUIDER_AMOUNT also inserts the guider alias.
        switch (mTipType){
            case DownloadDgFloatingLayerTypeAnn.WITH_DRAW:
                content = String.format("请下载%sAPP申请佣金提现！",bean.getAppName());
                break;
            case DownloadDgFloatingLayerTypeAnn.COMMISSION:
                content = String.format("请下载%sAPP查看佣金明细！",bean.getAppName());
                break;
            case DownloadDgFloatingLayerTypeAnn.SALE:
                content = String.format("请下载%sAPP查看销售明细！",bean.getAppName());
                break;
            case DownloadDgFloatingLayerTypeAnn.ACCUMULATE_INVITED_GUIDER_AMOUNT:
                content = String.format("请下载%sAPP查看邀请%s明细！",bean.getAppName(),bean.getGuiderAlias());
                break;
            case DownloadDgFloatingLayerTypeAnn.BOTTOM_DOWNLOAD_BAR:
            default:
                content = "";
                break;

        }
        return content;
    }

    @Override
    public void getPageDataFail(String msg) {
        showToast(msg);
    }




    /**
     * <h2>downLoadApk</h2>
     * <p>
     * 下载安装APP
     */
    protected void downLoadApk(@NonNull final String url) {

        // If the app is already installed, it is opened instead of downloaded.
        boolean isAppAlreadyInstalled = isAppAlreadyInstalled();
        if(isAppAlreadyInstalled){
            openDgApp();
            return;
        }

        downApp(url);

    }

    /**
     * 功能描述：判断APP是否已安装，目前固定返回false
     */
    private boolean isAppAlreadyInstalled() {
        return false;
    }

    /**
     * 功能描述：打开导购APP
     */
    private void openDgApp() {
    }

    /**
     * 功能描述：下载APP
     */
    private void downApp(@NonNull final String url) {
        final ProgressDialog pBar = new ProgressDialog(this);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setMessage("正在下载APP");
        // Touches outside the dialog cannot close it while the download is in progress.
        pBar.setCanceledOnTouchOutside(false);
        pBar.show();
        // Downloading runs on a separate thread so the main thread stays responsive; the dialog is
        // passed into the download call.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = DownLoadManager.downloadFile(url, pBar);
                    // Waits three seconds after the download finishes before starting the install.
                    sleep(3000);
                    installApk(file);
                    pBar.dismiss();
                    isDownloadRunning = false;
                } catch (Exception e) {
                    // Any exception, whether from downloading, sleeping or building the install
                    // intent, clears the flag so the user can tap again.
                    pBar.dismiss();
                    isDownloadRunning = false;
                    // Toasts must be shown on the main thread, so the message is posted there from
                    // this worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.show(getApplicationContext(), "下载APP失败");
                        }
                    });
                    e.printStackTrace();
                }
            }

        }.start();
    }

    /**
     * <h2>installApk</h2>
     * <p>
     * 安装APP
     */
    protected void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判断版本大于等于7.0
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
//        里面参数是(上下文,authorities,分享文件)
            Uri contentUri = FileProvider.getUriForFile(this, "app.zalletix.a16010.updateProvider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            // From Android 8.0, the library's install intent is started and the method returns, so
            // no result for INSTALL_DG_APP_REQUEST_CODE comes back on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Blankj's AppUtils.installApp(uri) starts this through Blankj's Utils (AndroidX, absent)
                startActivity(IntentUtils.getInstallAppIntent(contentUri));
                return;
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
            // Below 7.0, the plain file URI is used and the installer is started as a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The installer's result arrives in onActivityResult under INSTALL_DG_APP_REQUEST_CODE.
        startActivityForResult(intent,INSTALL_DG_APP_REQUEST_CODE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
