/*
 * One goods row of a bar-code lookup, read through getters; only the local id has a setter.
 */
package app.zalletix.a16010.model.javabean.scan;

/**
 * A goods row of a bar code's list.
 */
public class GoodsItem {
    private String localItemId;
    private String title;
    private String picUrl;
    /**
     * Kept as a String, so any number formatting or parsing is left to the reader.
     */
    private String memberPrice;

    public String getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(String localItemId) {
        this.localItemId = localItemId;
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
