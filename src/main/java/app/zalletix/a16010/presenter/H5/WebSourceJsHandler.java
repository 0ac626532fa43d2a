/*
 * Reads values from the loaded page and hands them to a WebSourceLoader. Each getter loads a
 * javascript: URL that reads the page title or a hidden field and passes it, with a type code, to
 * showSource on the object exposed to the page as window.local_obj. The getters work only while
 * this object is registered under that name. showSource moves to the UI thread and picks the
 * loader method by type code. setWebSourceLoader must be called before any value arrives, because
 * showSource calls the loader without a null check.
 */
package app.zalletix.a16010.presenter.H5;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.module.common.LogUtil;

public class WebSourceJsHandler {
    /**
     * These type codes are shared between the script strings below and the switch in showSource;
     * share title uses 5 and app title 6.
     */
    private static final int SOURCE_TYPE_TITLE = 1;
    private static final int SOURCE_TYPE_SHARE_CONTENT = 2;
    private static final int SOURCE_TYPE_SHARE_PIC_URL = 3;
    private static final int SOURCE_TYPE_LIKE = 4;
    private static final int SOURCE_TYPE_APP_TITLE = 6;
    private static final int SOURCE_TYPE_BUSINESS_ITEM_ID =7;
    private static final int SOURCE_TYPE_SHARE_TITLE=5;
    private WebView webView;
    private Activity activity;
    private WebSourceLoader sourceLoader;
    private static final String TAG = WebSourceJsHandler.class.getName();

    public WebSourceJsHandler(@NonNull WebView webView, @NonNull Activity activity) {
        this.webView = webView;
        this.activity = activity;
    }

    public void setWebSourceLoader(WebSourceLoader loader) {
        this.sourceLoader = loader;
    }

    /**
     * Called by page script on a bridge thread, not the UI thread. Empty values are dropped here,
     * so the loader never hears about empty fields.
     */
    @JavascriptInterface
    public void showSource(int type, String source) {

        if (!StringUtils.isEmpty(source)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    boolean isLike;
                    switch (type) {
                        case SOURCE_TYPE_TITLE:
                            sourceLoader.loadTitle(source);
                            LogUtil.d(TAG, "showSource title:" + source);
                            break;
                        // the share title is also passed on as share content
                        case SOURCE_TYPE_SHARE_TITLE:
                            sourceLoader.loadShareTitle(source);
                            LogUtil.d(TAG, "showSource shareTitle:" + source);
                        case SOURCE_TYPE_SHARE_CONTENT:
                            sourceLoader.loadShareContent(source);
                            LogUtil.d(TAG, "showSource shareContent:" + source);
                            break;
                        case SOURCE_TYPE_APP_TITLE:
                            sourceLoader.loadAppTitle(source);
                            LogUtil.d(TAG, "showSource appTitle:" + source);
                            break;
                        case SOURCE_TYPE_SHARE_PIC_URL:
                            sourceLoader.loadSharePic(source);
                            LogUtil.d(TAG, "showSource picUrl:" + source);
                            break;
                        case SOURCE_TYPE_LIKE:
                            // Only "true", in any case and with surrounding spaces ignored, counts
                            // as liked. Any other value, such as "1" or "yes", means not liked.
                            isLike = "true".equalsIgnoreCase(source.trim());
                            sourceLoader.loadLike(isLike);
                            LogUtil.d(TAG, "showSource like:" + source);
                            break;
                        case SOURCE_TYPE_BUSINESS_ITEM_ID:
                            sourceLoader.businessItemId(source);
                            LogUtil.d(TAG, "showSource itemId:" + source);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    public void getTitle() {
        // Passes the inner HTML of the first title element, so any markup inside it reaches the
        // loader as is.
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_TITLE + ", " +
                "document.getElementsByTagName('title')[0].innerHTML);");
    }

    public void getShareTitle(){
        // Code 5 falls through in showSource, so this value reaches the loader as both share title
        // and share content.
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_TITLE + ", " + "document.getElementById('hidAppShareTitle').value);");
    }

    /**
     * The paid-member getters reuse the regular type codes, so the loader cannot tell which field
     * a value came from.
     */
    public void getMemberShareTitle() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_TITLE + ", " + "document.getElementById('hidPaidShareTitle').value);");
    }

    public void getShareContent() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_CONTENT + ", " +
                "document.getElementById('hidAppShareContent').value);");
    }

    public void getMemberShareContent() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_CONTENT + ", " + "document.getElementById('hidPaidShareContent').value);");
    }

    public void getSharePicUrl() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_PIC_URL + ", " +
                "document.getElementById('hidAppSharePicUrl').value);");
    }

    public void getMemberSharePicUrl() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_SHARE_PIC_URL + ", " + "document.getElementById('hidPaidShareLogo').value);");
    }

    public void getLike() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_LIKE + ", " +
                "document.getElementById('hidAppLike').value);");
    }

    public void getAppTitle() {
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_APP_TITLE + ", " +
                "document.getElementById('hidAppTitle').value);");
    }

    /**
     * Reads the business item id field, delivered through the loader's businessItemId method.
     */
    public void getbusinessItemId(){
        webView.loadUrl("javascript:window.local_obj.showSource(" + SOURCE_TYPE_BUSINESS_ITEM_ID + ", " +
                "document.getElementById('hidBusinessItemId').value);");
    }
}
