/*
 * Pairs a SKU id with its property path string; ProSkuInfoBean keeps an array of these as
 * ppathIdMap.
 */
package app.zalletix.a16010.model.javabean.productDetail;

import java.io.Serializable;

/**
 * The property values of one SKU, "propId:valueId;propId:valueId".
 */
public class ProPpathIdMapBean implements Serializable {
    private String skuId;
    /**
     * Stored whole; splitting on ";" and ":" is left to the code that reads it.
     */
    private String skuPropsGroup;

    public String getSkuId() {
        return skuId;
    }

    public String getSkuPropsGroup() {
        return skuPropsGroup;
    }
}
