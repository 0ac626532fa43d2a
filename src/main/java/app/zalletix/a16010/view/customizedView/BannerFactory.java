package app.zalletix.a16010.view.customizedView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.javabean.homepage.BannerAdBean;
import app.zalletix.a16010.presenter.H5.WebPageNavigator;
import app.zalletix.a16010.view.homepage.custompage.CustomPageActivity;

/**
 * Opens what a banner or module entry links to, by its advertisementType: a product (linkId the
 * item), a custom page (linkId its template, linkValue the tab to show), else the backend page
 * linkValue names.
 */
public class BannerFactory {
    public static final int TYPE_PRODUCT = 1;
    public static final int TYPE_CUSTOM_PAGE = 2;

    public static void onBannerClick(Context context, BannerAdBean banner) {
        switch (banner.getAdvertisementType()) {
            case TYPE_PRODUCT:
                openProduct(context, banner.getLinkId());
                break;
            case TYPE_CUSTOM_PAGE:
                Intent intent = new Intent(context, CustomPageActivity.class)
                        .putExtra("templateId", banner.getLinkId()).putExtra("linkValues", banner.getLinkValue());
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                break;
            default:
                new WebPageNavigator(context).openPlainPage(banner.getLinkValue());
                break;
        }
    }

    public static void openProduct(Context context, String itemId) {
        BadgeUtils.openProDetail(context, itemId);
    }
}
