package app.zalletix.a16010.center;

import android.app.Activity;
import android.content.Intent;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;

/**
 * Opens the app's pages.
 */
public class PageNavigator {
    /**
     * Opens an H5 page of the backend in the web view; html5Params is the page's address relative
     * to the backend's root, with its query.
     */
    public static void openHtml5Page(Activity activity, String html5Params) {
        WebPageBean bean = new WebPageBean();
        // html5Params must not begin with "/", or the address gets a double slash. For example,
        // "help" becomes the base URL + "/help".
        bean.setWebPageUrl(AppSession.getBaseUrl() + "/" + html5Params);
        Intent intent = new Intent(activity, U1CityWebViewActivity.class);
        intent.putExtra(U1CityWebViewActivity.WEB_PAGE_BEAN, bean);
        activity.startActivity(intent);
    }
}
