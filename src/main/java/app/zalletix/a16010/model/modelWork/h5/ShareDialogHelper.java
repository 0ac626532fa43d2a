package app.zalletix.a16010.model.modelWork.h5;

import android.app.Activity;

import app.zalletix.a16010.model.javabean.H5.WebPageBean;

import com.u1city.androidframe.common.text.StringUtils;

import moncity.umengcenter.share.ShareContent;

/**
 * Makes a web page's share content ready for the share board: what the page did not give is taken
 * from the page itself (its title and address).
 */
public class ShareDialogHelper {
    private final Activity activity;

    public ShareDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareContent content, WebPageBean bean) {
        // The title is settled first because the content falls back to it. The page's title wins
        // over the screen's title.
        if (StringUtils.isEmpty(content.getTitle())) {
            content.setTitle(StringUtils.isEmpty(bean.getTitle()) ? activity.getTitle().toString() : bean.getTitle());
        }
        if (StringUtils.isEmpty(content.getContent())) {
            content.setContent(content.getTitle());
        }
        if (StringUtils.isEmpty(content.getLinkUrl())) {
            // With no link given, the page's own address is shared.
            content.setLinkUrl(bean.getWebPageUrl());
        }
    }
}
