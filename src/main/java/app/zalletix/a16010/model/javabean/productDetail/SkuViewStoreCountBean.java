/*
 * Ties one ProSkuPropsBean.Value to an int stock count and two int indexes, postion and viewIndex.
 * Every field has a setter and none is checked, so index ranges are the caller's to keep.
 */
package app.zalletix.a16010.model.javabean.productDetail;

/**
 * The stock of one value of a SKU row, for greying out sold-out values.
 */
public class SkuViewStoreCountBean {
    private int postion;
    /**
     * An int, unlike the text storeCount of Value; 0 until set.
     */
    private int storeCount;
    private int viewIndex;
    /**
     * Holds a reference to the Value, not a copy, so changes through either are shared.
     */
    private ProSkuPropsBean.Value value;

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(int storeCount) {
        this.storeCount = storeCount;
    }

    public int getViewIndex() {
        return viewIndex;
    }

    public void setViewIndex(int viewIndex) {
        this.viewIndex = viewIndex;
    }

    public ProSkuPropsBean.Value getValue() {
        return value;
    }

    public void setValue(ProSkuPropsBean.Value value) {
        this.value = value;
    }
}
