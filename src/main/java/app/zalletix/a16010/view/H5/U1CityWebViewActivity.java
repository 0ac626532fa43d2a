package app.zalletix.a16010.view.H5;

import android.support.v7.widget.Toolbar;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;

/**
 * The in-app web view: loads the page of the WebPageBean it is started with and shows the page's
 * title.
 */
public class U1CityWebViewActivity extends LdyBaseActivity {
    public static final String WEB_PAGE_BEAN = "WEB_PAGE_BEAN";

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onCreate() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setU1cityBaseToolBar(toolbar, "");
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                setU1cityBaseToolBar(toolbar, title);
            }
        });
        WebPageBean bean = (WebPageBean) getIntent().getSerializableExtra(WEB_PAGE_BEAN);
        webView.loadUrl(bean.getWebPageUrl());
    }
}
