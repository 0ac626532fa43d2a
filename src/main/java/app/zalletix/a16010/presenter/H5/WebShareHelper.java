/*
 * Gathers the share title, content and picture for a web page into one ShareContent and dispatches
 * it through ShareDispatcher. shareWebPage sets the link and asks WebSourceJsHandler to read the
 * page's hidden fields. The answers come back asynchronously and are applied through the three
 * setters. showShareDialog then shows the share dialog and picks a dispatch path by page type:
 * integral rewards for articles (1) and items (19), a separately built member card for 37, a fixed
 * platform choice for 49, and the default otherwise.
 */
package app.zalletix.a16010.presenter.H5;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.model.javabean.share.ShareBusinessConfigBean;
import app.zalletix.a16010.model.modelWork.h5.ShareDialogHelper;
import app.zalletix.a16010.model.modelWork.h5.ShareLinkHelper;
import app.zalletix.a16010.sdk.umeng.share.ShareIntegralHandler;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.share.ShareDispatcher;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.u1city.androidframe.common.file.FileConfig;
import com.u1city.androidframe.common.file.FileStorage;
import com.u1city.androidframe.common.text.StringUtils;

import java.io.File;

import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.view.ShareBoardConfig;

public class WebShareHelper {
    /**
     * Kept across calls, and the setters skip empty values. A field the page leaves empty
     * therefore keeps whatever was set before.
     */
    private ShareContent shareHelper = new ShareContent();
    private WebSourceJsHandler jsHandler;

    public WebShareHelper(@NonNull WebSourceJsHandler jsHandler) {
        this.jsHandler = jsHandler;
    }

    public void shareWebPage(WebPageBean bean) {
        // Pages not marked for sharing get neither a link nor field requests.
        if (bean.isSharePage()) {
            String url = bean.getWebPageUrl();
            shareHelper.setLinkUrl(url);
            // Type 38 pages read the paid-member hidden fields instead of the regular share
            // fields.
            if (bean.getWebPageType() == 38) {
                jsHandler.getMemberShareTitle();
                jsHandler.getMemberShareContent();
                jsHandler.getMemberSharePicUrl();
            } else {
                jsHandler.getShareTitle();
                jsHandler.getShareContent();
                jsHandler.getSharePicUrl();
            }
        }
    }

    public void setShareTitle(final String shareTitle) {
        if (!StringUtils.isEmpty(shareTitle)) {
            shareHelper.setTitle(shareTitle);
        }
    }

    public void setShareContent(final String shareContent) {
        if (!StringUtils.isEmpty(shareContent)) {
            shareHelper.setContent(shareContent);
        }
    }

    public void setSharePicUrl(final String picUrl) {
        if (!StringUtils.isEmpty(picUrl)) {
            shareHelper.setPicUrl(picUrl);
        }
    }

    public void showShareDialog(WebPageBean bean, Activity context) {


        ShareDialogHelper dialogHelper = new ShareDialogHelper(context);
        // The dialog is shown before the type-specific dispatch below, using the content collected
        // so far.
        dialogHelper.show(shareHelper, bean);

        ShareBusinessConfigBean configBean = LocationUtils.getShareBusinessConfig();
        int type = bean.getWebPageType();
        // Articles get integral info with share type 2 on both the handler and the board; items
        // below use 1. Each reward applies only when the matching option in the session's share
        // config is on.
        if (type == 1 && configBean.isOpenShareArticleSendIntegral()) {
            ShareIntegralHandler handler = new ShareIntegralHandler(context);
            handler.setShareType(2);
            handler.setItemId(bean.getId());
            ShareBoardConfig view = new ShareBoardConfig(context);
            view.setIntegralInfo(configBean.getShareArticleIntegralNum(), configBean.getMaxArticleIntegralNum(), 2);
            ShareDispatcher.share(context, shareHelper, ShareImageProvider.getPlatforms(shareHelper), view, handler);
        } else if (type == 19 && configBean.isOpenShareItemSendIntegral()) {
            ShareIntegralHandler handler = new ShareIntegralHandler(context);
            handler.setShareType(1);
            handler.setItemId(bean.getId());
            ShareBoardConfig view = new ShareBoardConfig(context);
            view.setIntegralInfo(configBean.getShareItemIntegralNum(), configBean.getMaxItemIntegralNum(), 1);
            ShareDispatcher.share(context, shareHelper, ShareImageProvider.getPlatforms(shareHelper), view, handler);
        } else if (type == 37) {
            // Type 37 ignores the collected content and shares a member card built from scratch.
            shareMemberCard(context);
        } else if (49 == type) {
            // Platforms are chosen by getPlatforms(0) rather than derived from the share content.
            ShareDispatcher.share(context, shareHelper, ShareImageProvider.getPlatforms(0), null, null);
        } else {
            ShareDispatcher.share(context, shareHelper, ShareImageProvider.getPlatforms(shareHelper), null, null);
        }
    }

    /**
     * Builds a member card share with a fixed title and text from the app name and member brand
     * name. The link points at the store home page.
     */
    private void shareMemberCard(Activity activity) {
        FileConfig cmd = new FileConfig();
        cmd.setType(6);
        cmd.setFileName("share_logo.jpg");
        File file = FileStorage.getFile(activity, cmd);
        FileUtils.createOrExistsFile(file);
        // Writes the bundled member image as JPEG to share_logo.jpg. If saving fails, the session
        // logo URL becomes the picture instead.
        boolean result = ImageUtils.save(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_member_share), file, Bitmap.CompressFormat.JPEG);

        String logoUrl = AppSession.getLogoUrl();

        // Re-initialises the session when userInfo is missing, so the business and store ids below
        // can be read.
        if (AppSession.userInfo == null) {
            AppSession.init();
        }
        // For example, with business id 12 and store id 3, the path becomes
        // "/home?tmallShopId=12&storeId=3&fromType=5" after the base URL, followed by the link
        // suffix.
        StringBuffer url = new StringBuffer(AppSession.getBaseUrl()).append(String.format("/home?tmallShopId=%s&storeId=%s&fromType=5", StringUtils.toSafeString(AppSession.userInfo.getBusinessId()), StringUtils.toSafeString(AppSession.userInfo.getStoreId()))).append(ShareLinkHelper.getLinkSuffix());

        String title = "加入【" + activity.getString(R.string.app_name)+LocationUtils.getMemberBrandName() + "】，享专属会员特权";
        String linkUrl = url.toString();
        String shareContent ="开通"+LocationUtils.getMemberBrandName()+"会员，超多专属商品任君挑选，优享尊贵"+LocationUtils.getMemberBrandName()+"会员权益";
        ShareContent shareContent1 = new ShareContent();
        shareContent1.setTitle(title);
        shareContent1.setContent(shareContent);
        shareContent1.setPicUrl(result ? file.getAbsolutePath() : logoUrl);
        // The assembled link goes through buildShareUrl before sharing, not straight into the
        // content.
        shareContent1.setLinkUrl(ShareLinkHelper.buildShareUrl(linkUrl));
        ShareDispatcher.share(activity, shareContent1, ShareImageProvider.getPlatforms(shareContent1), null, null);
    }
}
