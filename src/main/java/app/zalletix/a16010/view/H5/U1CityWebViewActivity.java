/*
 * Opens a web page described by a WebPageBean from the intent extras and lets the page report back
 * through WebSourceJsHandler, which calls this activity's WebSourceLoader methods. The bean is the
 * shared state: its title, share values, like flag and item id seed the toolbar, WebShareHelper
 * and the like button, and the page's callbacks overwrite them. Each time a page finishes loading,
 * the handler is asked for the title, app title, item id and like state, and the share helper is
 * given the bean. The like button toggles through LikePresenter, and the share button opens
 * WebShareHelper's dialog.
 */
package app.zalletix.a16010.view.H5;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.presenter.H5.LikePresenter;
import app.zalletix.a16010.presenter.H5.WebShareHelper;
import app.zalletix.a16010.presenter.H5.WebSourceJsHandler;
import app.zalletix.a16010.presenter.H5.WebSourceLoader;

import com.u1city.androidframe.common.text.StringUtils;

import java.nio.charset.StandardCharsets;

/**
 * The in-app web view: loads the page of the WebPageBean it is started with (posting its post data
 * when it has some), shows the page's title, and reads the page's values through the "local_obj"
 * script bridge once it has loaded. A page with an item offers the like button; a shared page the
 * share button.
 */
public class U1CityWebViewActivity extends LdyBaseActivity implements WebSourceLoader {
    public static final String WEB_PAGE_BEAN = "WEB_PAGE_BEAN";

    private Toolbar mToolbar;
    private TextView mLikeView;
    private WebPageBean mBean;
    private WebSourceJsHandler mJsHandler;
    private WebShareHelper mShareHelper;
    private LikePresenter mLikePresenter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate() {
        mBean = (WebPageBean) getIntent().getSerializableExtra(WEB_PAGE_BEAN);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The bean's own title is shown at once; a page title replaces it only if this one is
        // empty (see loadTitle).
        showTitle(StringUtils.toSafeString(mBean.getTitle()));
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.web_progress);
        progressBar.setVisibility(mBean.isShowLoading() ? View.VISIBLE : View.GONE);
        WebView webView = (WebView) findViewById(R.id.web_view);
        // JavaScript must be on for the page to call the local_obj bridge and for the handler's
        // queries to run.
        webView.getSettings().setJavaScriptEnabled(true);
        mJsHandler = new WebSourceJsHandler(webView, this);
        mJsHandler.setWebSourceLoader(this);
        // Pages reach the handler as window.local_obj, so the name must match what the pages call.
        webView.addJavascriptInterface(mJsHandler, "local_obj");
        mShareHelper = new WebShareHelper(mJsHandler);
        // Starts from the bean's share values; loadShareTitle, loadShareContent and loadSharePic
        // replace them with what the page reports.
        mShareHelper.setShareTitle(mBean.getShareTitle());
        mShareHelper.setShareContent(mBean.getShareContent());
        mShareHelper.setSharePicUrl(mBean.getSharePicUrl());
        mLikePresenter = new LikePresenter(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mJsHandler.getTitle();
                mJsHandler.getAppTitle();
                mJsHandler.getbusinessItemId();
                mJsHandler.getLike();
                mShareHelper.shareWebPage(mBean);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Hides the bar once loading reaches 100, including when it was shown.
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        mLikeView = (TextView) findViewById(R.id.web_like_tv);
        mLikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLikePresenter.toggleLike(mBean);
            }
        });
        // Runs after mLikeView is found. It reads the bean's id, so the button stays hidden until
        // an id is known.
        updateLike(mBean.isStore());
        View shareView = findViewById(R.id.web_share_tv);
        shareView.setVisibility(mBean.isSharePage() ? View.VISIBLE : View.GONE);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mShareHelper.showShareDialog(mBean, U1CityWebViewActivity.this);
            }
        });

        // A non-empty post string is sent as the UTF-8 body of a POST; otherwise the page is
        // fetched with a plain load. Loading comes last so the clients and the bridge are in place
        // before the first callback.
        if (StringUtils.isEmpty(mBean.getPostKeyValue())) {
            webView.loadUrl(mBean.getWebPageUrl());
        } else {
            webView.postUrl(mBean.getWebPageUrl(), mBean.getPostKeyValue().getBytes(StandardCharsets.UTF_8));
        }
    }

    private void showTitle(String title) {
        setTitle(title);
        // Sets both the activity title and the toolbar text.
        setU1cityBaseToolBar(mToolbar, title);
    }

    /**
     * Shows the like state; the button shows only on a page with an item.
     */
    public void updateLike(boolean isLike) {
        // The id comes from the bean, or later from businessItemId.
        mLikeView.setVisibility(StringUtils.isEmpty(mBean.getId()) ? View.GONE : View.VISIBLE);
        mLikeView.setText(isLike ? R.string.web_liked : R.string.web_like);
        mLikeView.setTextColor(ContextCompat.getColor(this, isLike ? R.color.main_color : R.color.dark_text_color));
    }

    @Override
    public void loadTitle(String title) {
        // A title given by the caller wins over the page's title, while the app title
        // (loadAppTitle) always replaces it.
        if (StringUtils.isEmpty(mBean.getTitle())) {
            showTitle(title);
        }
    }

    @Override
    public void loadAppTitle(String title) {
        showTitle(title);
    }

    @Override
    public void loadShareTitle(String shareTitle) {
        mShareHelper.setShareTitle(shareTitle);
    }

    @Override
    public void loadShareContent(String shareContent) {
        mShareHelper.setShareContent(shareContent);
    }

    @Override
    public void loadSharePic(String picUrl) {
        mShareHelper.setSharePicUrl(picUrl);
    }

    @Override
    public void loadLike(boolean isLike) {
        // Kept in the bean so that the next toggleLike starts from the state the page reported.
        mBean.setStore(isLike);
        updateLike(isLike);
    }

    @Override
    public void businessItemId(String id) {
        // Once the page reports an item id, the like button appears as updateLike runs.
        mBean.setId(id);
        updateLike(mBean.isStore());
    }
}
