/*
 * Turns ids and URLs into WebPageBean descriptions through WebPageBeanFactory and starts the web
 * view activity with the bean as the "WEB_PAGE_BEAN" extra. Many openers first drop empty input,
 * and some also drop the string "0". Shop, promotion, category, order, cart and user pages go
 * through ensureAuthToken. When the bean's post parameters lack a token, it fetches one with
 * AuthTokenModel and appends it before opening. Several openers read the store or business id
 * straight from the session's userInfo.
 */
package app.zalletix.a16010.presenter.H5;

import android.content.Context;
import android.content.Intent;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;
import app.zalletix.a16010.model.modelWork.h5.AuthTokenModel;
import app.zalletix.a16010.model.modelWork.h5.WebPageBeanFactory;
import app.zalletix.a16010.view.H5.U1CityWebViewActivity;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.framework.v1.BaseActivity;

import rx.functions.Action1;

public class WebPageNavigator {
    /**
     * Built lazily by ensureAuthToken and cleared by openWebPage, so at most one page launch
     * shares a model instance.
     */
    private AuthTokenModel tokenModel;
    /**
     * Used both to build the intent and to start it. Its type decides whether the new-task flag is
     * needed.
     */
    private Context context;

    public WebPageNavigator(Context context) {
        this.context = context;
    }

    public void openItemPage(String itemId) {
        // An id of "0" counts as no item, so nothing opens.
        if (!StringUtils.isEmpty(itemId) && !"0".equals(itemId))
            openWebPage(WebPageBeanFactory.createItemPage(itemId, AppSession.userInfo.getStoreId()));
    }

    public void openArticlePage(String articleId) {
        if (!StringUtils.isEmpty(articleId) && !"0".equals(articleId))
            openWebPage(WebPageBeanFactory.createArticlePage(articleId));
    }

    public void openPageWithParams(String url, String id, String title, boolean isStore) {
        // Here the URL, not an id, is checked against "0".
        if (!StringUtils.isEmpty(url) && !"0".equals(url))
            openWebPage(WebPageBeanFactory.createPageWithParams(url, id, title, isStore));
    }

    public void openCouponPage(String couponId, String relativeUrl) {
        if (!StringUtils.isEmpty(couponId) && !"0".equals(couponId))
            openWebPage(WebPageBeanFactory.createCouponPage(couponId, relativeUrl));
    }
    public void openMemberPage(String couponId, String relativeUrl) {
        if (!StringUtils.isEmpty(couponId) && !"0".equals(couponId))
            openWebPage(WebPageBeanFactory.createMemberPage(couponId, relativeUrl));
    }

    public void openSearchPage(String searchType, String searchTypeCode) {
        if (!StringUtils.isEmpty(searchType) && !"0".equals(searchType))
            openWebPage(WebPageBeanFactory.createSearchPage(searchType, searchTypeCode));
    }

    public void openShopPage(String relativeUrl) {
        // Unlike the openers above, this one and the other token-backed openers reject only empty
        // input, not "0".
        if (!StringUtils.isEmpty(relativeUrl)) {
            ensureAuthToken(WebPageBeanFactory.createShopPage(relativeUrl));
        }
    }

    public void openPromotionPage(String relativeUrl) {
        if (!StringUtils.isEmpty(relativeUrl)) {
            ensureAuthToken(WebPageBeanFactory.createPromotionPage(relativeUrl));
        }
    }

    public void openCategoryPage(String categoryId) {
        if (!StringUtils.isEmpty(categoryId)) {
            ensureAuthToken(WebPageBeanFactory.createCategoryPage(categoryId));
        }
    }

    public void openOrderPage(String orderId) {
        if (!StringUtils.isEmpty(orderId)) {
            ensureAuthToken(WebPageBeanFactory.createOrderPage(orderId));
        }
    }

    public void openCartPage(String cartItemId) {
        if (!StringUtils.isEmpty(cartItemId)) {
            ensureAuthToken(WebPageBeanFactory.createCartPage(cartItemId));
        }
    }

    public void openUserPage(String userId) {
        if (!StringUtils.isEmpty(userId)) {
            ensureAuthToken(WebPageBeanFactory.createUserPage(userId));
        }
    }

    public void openLinkPage(String address, String linkUrl) {
        // Only the link URL is checked; the address is passed on as given.
        if (!StringUtils.isEmpty(linkUrl)) {
            openWebPage(WebPageBeanFactory.createLinkPage(address, linkUrl));
        }
    }

    public void openGroupPage(String groupType) {
        // No input check: the group type reaches the factory exactly as passed.
        openWebPage(WebPageBeanFactory.createGroupPage(groupType));
    }

    public void openTopicPage(String topicId) {
        openWebPage(WebPageBeanFactory.createTopicPage(topicId));
    }

    public void openHomePage() {
        openWebPage(WebPageBeanFactory.createHomePage());
    }

    public void openMyPage() {
        openWebPage(WebPageBeanFactory.createMyPage());
    }

    public void openFavoritesPage() {
        openWebPage(WebPageBeanFactory.createFavoritesPage());
    }

    public void openPageByType(int pageType) {
        openWebPage(WebPageBeanFactory.createPageByType(pageType));
    }

    public void openStorePage(String storeID, String storeCode) {
        openWebPage(WebPageBeanFactory.createStorePage(storeID, storeCode));
    }

    public void openBrandPage(String storeID, String brandIDIsStore) {
        openWebPage(WebPageBeanFactory.createBrandPage(storeID, brandIDIsStore));
    }

    public void openSpecialPage(String linkIDIsStore, String linkType) {
        openWebPage(WebPageBeanFactory.createSpecialPage(linkIDIsStore, linkType));
    }

    public void openMemberCardPage(String integral) {
        openWebPage(WebPageBeanFactory.createMemberCardPage(integral));
    }

    public void openOrdersPage() {
        openWebPage(WebPageBeanFactory.createOrdersPage());
    }

    /**
     * Builds a bean with page, store and share fields filled. It also passes isSingleItem under
     * the extra "isCarteringItemSupportScanBuy", which plain openWebPage never sets.
     */
    public void openWebPageFull(String webPageId, String webPageUrl, String webPageTitle, String webPageType, String storeId, String storeName,
                                String mCode, String shareTitle, String shareContent, String sharePicUrl, boolean isSingleItem) {

        // Reads userInfo without a null check, so the session must already hold a store.
        WebPageBean bean = WebPageBeanFactory.createFullPage(AppSession.userInfo.getBusinessId(), webPageId, webPageUrl, webPageTitle, webPageType, storeId, storeName, mCode, shareTitle, shareContent, sharePicUrl);
        Intent intent = new Intent(context, U1CityWebViewActivity.class);
        intent.putExtra("WEB_PAGE_BEAN", bean);
        intent.putExtra("isCarteringItemSupportScanBuy", isSingleItem);
        // A BaseActivity context launches through its own two-argument startActivity with false.
        // Any other context, such as an application context, has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is added before starting.
        if (context instanceof BaseActivity)
            ((BaseActivity) context).startActivity(intent, false);
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Common exit for every opener except openWebPageFull, including the callback path of
     * ensureAuthToken.
     */
    public void openWebPage(WebPageBean bean) {
        Intent intent = new Intent(context, U1CityWebViewActivity.class);
        intent.putExtra("WEB_PAGE_BEAN", bean);
        if (context instanceof BaseActivity)
            ((BaseActivity) context).startActivity(intent, false);
        else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        // Dropping the model after each launch means the next token-backed page creates a fresh
        // AuthTokenModel.
        tokenModel = null;
    }

    public void openStoreItemPage(String linkOrItemID) {
        WebPageBean bean = WebPageBeanFactory.createStoreItemPage(AppSession.userInfo.getBusinessId(), linkOrItemID);
        // Item, store web, plain item and default pages open with the loading indicator turned
        // off; the others keep the factory's setting.
        bean.setShowLoading(false);
        openWebPage(bean);
    }

    public void openStoreWebPage(String storeID, String storeCode) {
        WebPageBean bean = WebPageBeanFactory.createStoreWebPage(AppSession.userInfo.getBusinessId(), storeID, storeCode);
        bean.setShowLoading(false);
        openWebPage(bean);
    }

    public void openStoreTopicPage(String topicId) {
        openWebPage(WebPageBeanFactory.createStoreTopicPage(AppSession.userInfo.getBusinessId(), topicId));
    }

    public void openStoreBrandPage(String linkOrBrandID) {
        openWebPage(WebPageBeanFactory.createStoreBrandPage(AppSession.userInfo.getBusinessId(), linkOrBrandID));
    }

    public void openPlainPage(String webPageUrl) {
        openWebPage(WebPageBeanFactory.createPlainPage(webPageUrl));
    }

    public void openPlainTopic(String topicID) {
        openWebPage(WebPageBeanFactory.createPlainTopic(topicID));
    }

    public void openPlainItem(String itemID) {
        WebPageBean bean = WebPageBeanFactory.createPlainItem(itemID);
        bean.setShowLoading(false);
        openWebPage(bean);
    }

    public void openDefaultPage() {
        WebPageBean bean = WebPageBeanFactory.createDefaultPage();
        bean.setShowLoading(false);
        openWebPage(bean);
    }

    public void openMemberHome() {
        openWebPage(WebPageBeanFactory.createMemberHome());
    }

    /**
     * Opens the bean at once when its post parameters already contain "authToken=". Otherwise it
     * fetches a token asynchronously and opens the page from the success callback, so the launch
     * happens after this method returns.
     */
    private void ensureAuthToken(final WebPageBean bean) {
        //如果参数中包含token信息，则直接访问，否则先获取token
        if (!bean.getPostKeyValue().contains("authToken=")) {
            if (tokenModel == null)
                tokenModel = new AuthTokenModel();
            tokenModel.fetchAuthToken(context).subscribe(new Action1<String>() {
                @Override
                public void call(String token) {
                    // The token is appended with a leading ampersand. For example, post parameters
                    // "id=5" with token "abc" become "id=5&authToken=abc".
                    String t = bean.getPostKeyValue() + "&authToken=" + token;
                    bean.setPostKeyValue(t);
                    openWebPage(bean);
                }
            }, new Action1<Throwable>() {
                // When the token fetch fails, no page opens and nothing is shown to the user.
                @Override
                public void call(Throwable e) {
                }
            });
        } else {
            openWebPage(bean);
        }
    }
}
