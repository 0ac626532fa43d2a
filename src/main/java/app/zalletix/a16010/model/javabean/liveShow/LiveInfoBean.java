/*
 * Holds a live show linked to a product, read-only. liveStatus is an int code whose values come
 * from the data, not from this class, and it reads as 0 when unset.
 */
package app.zalletix.a16010.model.javabean.liveShow;

/**
 * A live show that presents a product.
 */
public class LiveInfoBean {
    private String liveId;
    private String title;
    private String picUrl;
    private int liveStatus;

    public String getLiveId() {
        return liveId;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }
}
