/*
 * Every factory method ends in page, which builds the address and marks the bean as shared.
 * privatePage calls page, then clears that flag and sets post data. Only query values are
 * URI-encoded, never their names. The type constants set the bean's page type; builders without
 * one pass 0 or a type parsed from text.
 */
package app.zalletix.a16010.model.modelWork.h5;

import android.net.Uri;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.H5.WebPageBean;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;

/**
 * Builds the WebPageBean of each page kind: the backend's H5 page under the server's root (a full
 * address stays as it is), with the query the kind takes. Pages of the customer's own data are not
 * shared and send their values as post data (to which WebPageNavigator adds the auth token).
 */
public class WebPageBeanFactory {
    /**
     * Page-type codes stored on beans; builders without a dedicated code pass 0.
     */
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_ITEM = 19;
    public static final int TYPE_MEMBER_CARD = 37;
    public static final int TYPE_PAID_MEMBER = 38;

    /**
     * A shared page; query holds name, value pairs.
     */
    private static WebPageBean page(int type, String id, String path, String... query) {
        // Done before startsWith and contains below, which would throw on a null path.
        path = StringUtils.toSafeString(path);
        // A path beginning with http is kept whole. Otherwise one leading slash is dropped and the
        // root is joined with a single slash, so "item" and "/item" both give root + "/item".
        StringBuilder url = new StringBuilder(path.startsWith("http") ? path
                : AppSession.getBaseUrl() + "/" + (path.startsWith("/") ? path.substring(1) : path));
        // Chosen from the path alone: a path already holding ? adds its first pair after &.
        // Otherwise ? starts the query, and every later pair uses &.
        char separator = path.contains("?") ? '&' : '?';
        // Pairs are read two at a time, and a trailing name with no value is dropped; three
        // strings yield one pair (i=0 passes 1<3, i=2 fails 3<3).
        for (int i = 0; i + 1 < query.length; i += 2) {
            // Traced: createItemPage("5", "9") yields root + "/item?itemId=5&storeId=9".
            url.append(separator).append(query[i]).append('=').append(Uri.encode(StringUtils.toSafeString(query[i + 1])));
            separator = '&';
        }
        WebPageBean bean = new WebPageBean();
        bean.setWebPageUrl(url.toString());
        bean.setWebPageType(type);
        bean.setId(id);
        // Every bean leaves here marked as shared; only privatePage clears the flag afterwards.
        bean.setSharePage(true);
        return bean;
    }

    /**
     * A page of the customer's own data: not shared, its value sent as post data.
     */
    private static WebPageBean privatePage(String path, String key, String value) {
        // The value becomes the bean's id. No query is appended, so the value reaches the page
        // only through the post data.
        WebPageBean bean = page(0, value, path);
        bean.setSharePage(false);
        // With a null key the post data is empty. With key orderId and value 7 it is "orderId=7",
        // the value encoded.
        bean.setPostKeyValue(key == null ? "" : key + "=" + Uri.encode(StringUtils.toSafeString(value)));
        return bean;
    }

    public static WebPageBean createItemPage(String itemId, String storeId) {
        return page(TYPE_ITEM, itemId, "item", "itemId", itemId, "storeId", storeId);
    }

    public static WebPageBean createArticlePage(String articleId) {
        return page(TYPE_ARTICLE, articleId, "article", "articleId", articleId);
    }

    /**
     * The url is used as the path, so a relative one is joined to the root; no query is added.
     */
    public static WebPageBean createPageWithParams(String url, String id, String title, boolean isStore) {
        WebPageBean bean = page(0, id, url);
        bean.setTitle(title);
        bean.setStore(isStore);
        return bean;
    }

    public static WebPageBean createCouponPage(String couponId, String relativeUrl) {
        // An empty relativeUrl falls back to the coupon path; couponId is appended either way.
        return page(0, couponId, StringUtils.isEmpty(relativeUrl) ? "coupon" : relativeUrl, "couponId", couponId);
    }

    public static WebPageBean createMemberPage(String couponId, String relativeUrl) {
        // Built like the coupon page, but with the paid-member type and the member fallback path.
        return page(TYPE_PAID_MEMBER, couponId, StringUtils.isEmpty(relativeUrl) ? "member" : relativeUrl, "couponId", couponId);
    }

    public static WebPageBean createSearchPage(String searchType, String searchTypeCode) {
        return page(0, searchTypeCode, "search", "searchType", searchType, "searchTypeCode", searchTypeCode);
    }

    public static WebPageBean createShopPage(String relativeUrl) {
        // Null key and value leave the id null and the post data empty.
        return privatePage(relativeUrl, null, null);
    }

    public static WebPageBean createPromotionPage(String relativeUrl) {
        return privatePage(relativeUrl, null, null);
    }

    public static WebPageBean createCategoryPage(String categoryId) {
        return privatePage("category", "categoryId", categoryId);
    }

    public static WebPageBean createOrderPage(String orderId) {
        return privatePage("order", "orderId", orderId);
    }

    public static WebPageBean createCartPage(String cartItemId) {
        return privatePage("cart", "cartItemId", cartItemId);
    }

    public static WebPageBean createUserPage(String userId) {
        return privatePage("user", "userId", userId);
    }

    public static WebPageBean createLinkPage(String address, String linkUrl) {
        // The address becomes the title, and the link becomes the path.
        WebPageBean bean = page(0, null, linkUrl);
        bean.setTitle(address);
        return bean;
    }

    public static WebPageBean createGroupPage(String groupType) {
        return page(0, null, "group", "groupType", groupType);
    }

    public static WebPageBean createTopicPage(String topicId) {
        return page(0, topicId, "topic", "topicId", topicId);
    }

    public static WebPageBean createHomePage() {
        return page(0, null, "home");
    }

    public static WebPageBean createMyPage() {
        return privatePage("my", null, null);
    }

    public static WebPageBean createFavoritesPage() {
        return privatePage("favorites", null, null);
    }

    public static WebPageBean createPageByType(int pageType) {
        // The number is both the bean's type and the query value, so 5 gives root +
        // "/page?type=5".
        return page(pageType, null, "page", "type", String.valueOf(pageType));
    }

    public static WebPageBean createStorePage(String storeId, String storeCode) {
        return page(0, storeId, "store", "storeId", storeId, "storeCode", storeCode);
    }

    public static WebPageBean createBrandPage(String storeId, String brandId) {
        return page(0, brandId, "brand", "storeId", storeId, "brandId", brandId);
    }

    public static WebPageBean createSpecialPage(String linkId, String linkType) {
        return page(0, linkId, "special", "linkId", linkId, "linkType", linkType);
    }

    public static WebPageBean createMemberCardPage(String integral) {
        return page(TYPE_MEMBER_CARD, null, "memberCard", "integral", integral);
    }

    public static WebPageBean createOrdersPage() {
        return privatePage("orders", null, null);
    }

    public static WebPageBean createFullPage(String businessId, String webPageId, String webPageUrl, String webPageTitle,
                                             String webPageType, String storeId, String storeName, String mCode,
                                             String shareTitle, String shareContent, String sharePicUrl) {
        // NumberUtils.toInt parses the type text. All four extra pairs, including tmallShopId from
        // businessId, are always appended.
        WebPageBean bean = page(NumberUtils.toInt(webPageType), webPageId, webPageUrl, "tmallShopId", businessId,
                "storeId", storeId, "storeName", storeName, "mCode", mCode);
        bean.setTitle(webPageTitle);
        bean.setShareTitle(shareTitle);
        bean.setShareContent(shareContent);
        bean.setSharePicUrl(sharePicUrl);
        return bean;
    }

    public static WebPageBean createStoreItemPage(String businessId, String itemId) {
        // The store variants put tmallShopId after their other pairs.
        return page(TYPE_ITEM, itemId, "item", "itemId", itemId, "tmallShopId", businessId);
    }

    public static WebPageBean createStoreWebPage(String businessId, String storeId, String storeCode) {
        return page(0, storeId, "store", "storeId", storeId, "storeCode", storeCode, "tmallShopId", businessId);
    }

    public static WebPageBean createStoreTopicPage(String businessId, String topicId) {
        return page(0, topicId, "topic", "topicId", topicId, "tmallShopId", businessId);
    }

    public static WebPageBean createStoreBrandPage(String businessId, String brandId) {
        return page(0, brandId, "brand", "brandId", brandId, "tmallShopId", businessId);
    }

    public static WebPageBean createPlainPage(String webPageUrl) {
        return page(0, null, webPageUrl);
    }

    /**
     * Builds the same bean as createTopicPage.
     */
    public static WebPageBean createPlainTopic(String topicId) {
        return page(0, topicId, "topic", "topicId", topicId);
    }

    public static WebPageBean createPlainItem(String itemId) {
        return page(TYPE_ITEM, itemId, "item", "itemId", itemId);
    }

    /**
     * Builds the same bean as createHomePage.
     */
    public static WebPageBean createDefaultPage() {
        return page(0, null, "home");
    }

    public static WebPageBean createMemberHome() {
        // A private page with no post data, like createMyPage.
        return privatePage("memberHome", null, null);
    }
}
