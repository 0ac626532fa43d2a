package app.zalletix.a16010.model.javabean.evaluate;

import java.io.Serializable;

/**
 * A bought goods line of the evaluation centre, to evaluate or evaluated (with the points it got).
 */
public class OrderEvaluateBean implements Serializable {
    /**
     * The bean is Serializable, so every field must stay serializable; all are Strings now.
     */
    private String orderItemId;
    private String tid;
    private String picPath;
    private String title;
    private String sku;
    /**
     * pointNum is text; parse it before adding points.
     */
    private String pointNum;

    public String getOrderItemId() {
        return orderItemId;
    }

    public String getTid() {
        return tid;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getTitle() {
        return title;
    }

    public String getSku() {
        return sku;
    }

    public String getPointNum() {
        return pointNum;
    }
}
