/*
 * Joins, under one SKU id, that SKU's figures (ProSkuItemInfoBean) with its property path
 * (ProPpathIdMapBean), plus a selected flag. Unlike most beans here every field has a setter, so
 * callers build and update instances themselves.
 */
package app.zalletix.a16010.model.javabean.productDetail;

/**
 * A SKU joined with its property values, and whether the current choice matches it.
 */
public class ProSkuIdInfoBean {
    /**
     * Its own field; nothing here checks that it equals the skuId inside proSkuItemInfo or
     * proPpathIdMap.
     */
    private String skuId;
    private ProSkuItemInfoBean proSkuItemInfo;
    private ProPpathIdMapBean proPpathIdMap;
    /**
     * false until setSelected(true) is called.
     */
    private boolean selected;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public ProSkuItemInfoBean getProSkuItemInfo() {
        return proSkuItemInfo;
    }

    public void setProSkuItemInfo(ProSkuItemInfoBean proSkuItemInfo) {
        this.proSkuItemInfo = proSkuItemInfo;
    }

    public ProPpathIdMapBean getProPpathIdMap() {
        return proPpathIdMap;
    }

    public void setProPpathIdMap(ProPpathIdMapBean proPpathIdMap) {
        this.proPpathIdMap = proPpathIdMap;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
