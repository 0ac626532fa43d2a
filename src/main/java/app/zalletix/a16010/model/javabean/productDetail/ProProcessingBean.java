package app.zalletix.a16010.model.javabean.productDetail;

import java.io.Serializable;

/**
 * A processing option of a product (a taste, a cut) with its fee.
 */
public class ProProcessingBean implements Serializable {
    /**
     * The fee is text as received. Nothing here parses it or adds it to a price.
     */
    private String processingFee;
    private String processingItemName;
    private String processingId;
    private String remark;

    public String getProcessingFee() {
        return processingFee;
    }

    public String getProcessingItemName() {
        return processingItemName;
    }

    public String getProcessingId() {
        return processingId;
    }

    public String getRemark() {
        return remark;
    }
}
