/*
 * Describes one page for the web view: its address, optional post data, the item it shows, its
 * kind, its title and its share values. Implementing Serializable lets the whole object be put
 * into an Intent or a Bundle as an extra. It is a plain mutable bean: each field has a getter and
 * a setter, and no method checks or derives any value.
 */
package app.zalletix.a16010.model.javabean.H5;

import java.io.Serializable;

/**
 * A page for the web view: its address (and post data), the item it shows (id; store holds whether
 * the customer likes it), its kind, title and share values.
 */
public class WebPageBean implements Serializable {
    private String webPageUrl;
    private String id;
    private String title;
    /**
     * The page's kind; 0 until it is set.
     */
    private int webPageType;
    /**
     * Whether the customer likes the item with this id.
     */
    private boolean store;
    /**
     * False by default, so a page is not a share page unless it is set.
     */
    private boolean sharePage;
    /**
     * True by default, so a loading indicator is asked for unless the caller turns it off.
     */
    private boolean showLoading = true;
    /**
     * Starts as an empty string rather than null, so reading it without setting it never gives
     * null.
     */
    private String postKeyValue = "";
    /**
     * The three share values are null until they are set.
     */
    private String shareTitle;
    private String shareContent;
    private String sharePicUrl;

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWebPageType() {
        return webPageType;
    }

    public void setWebPageType(int webPageType) {
        this.webPageType = webPageType;
    }

    public boolean isStore() {
        return store;
    }

    public void setStore(boolean store) {
        this.store = store;
    }

    public boolean isSharePage() {
        return sharePage;
    }

    public void setSharePage(boolean sharePage) {
        this.sharePage = sharePage;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public String getPostKeyValue() {
        return postKeyValue;
    }

    public void setPostKeyValue(String postKeyValue) {
        this.postKeyValue = postKeyValue;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getSharePicUrl() {
        return sharePicUrl;
    }

    public void setSharePicUrl(String sharePicUrl) {
        this.sharePicUrl = sharePicUrl;
    }
}
