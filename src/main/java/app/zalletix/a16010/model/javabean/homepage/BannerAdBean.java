package app.zalletix.a16010.model.javabean.homepage;

/**
 * A picture with a link (a banner page or an entry of a module): the link's kind
 * (advertisementType, see BannerFactory), its id and value.
 */
public class BannerAdBean {
    private String bannerUrl;
    private String title;
    /**
     * This is 0 until set or filled, so a banner built in code needs setAdvertisementType before
     * it is used.
     */
    private int advertisementType;
    private String linkId;
    private String linkValue;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getAdvertisementType() {
        return advertisementType;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setAdvertisementType(int advertisementType) {
        this.advertisementType = advertisementType;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    // The category page's banner is set in code (its picture, kind and link).
    public void setPicUrl(String picUrl) {
        // There is no picUrl field; the picture is stored as bannerUrl and read back through
        // getBannerUrl.
        this.bannerUrl = picUrl;
    }
}
