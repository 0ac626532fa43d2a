package app.zalletix.a16010.model.javabean.storeService;

/**
 * A banner picture of a campaign page, with the kind of its link (see BannerFactory), its id and
 * value.
 */
public class AdvertisementBean {
    private String advertisementType;
    private String picUrl;
    /**
     * linkId and linkValue mean different things for each advertisementType, so read them only
     * together with it.
     */
    private String linkId;
    private String linkValue;

    public String getAdvertisementType() {
        return advertisementType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkId() {
        return linkId;
    }

    public String getLinkValue() {
        return linkValue;
    }
}
