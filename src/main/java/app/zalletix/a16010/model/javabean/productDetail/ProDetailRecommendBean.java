/*
 * Carries one recommended product for display: its local item id, title, picture link and member
 * price, all strings with getters only, so the class itself never changes them.
 */
package app.zalletix.a16010.model.javabean.productDetail;

/**
 * A recommended product under the detail.
 */
public class ProDetailRecommendBean {
    private String localItemId;
    private String title;
    private String picUrl;
    private String memberPrice;

    public String getLocalItemId() {
        return localItemId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getMemberPrice() {
        return memberPrice;
    }
}
