package app.zalletix.a16010.model.javabean.productList;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A row of the brand grid: a class header, a brand tile or a class's "more" tile. Rows are brand
 * tiles (type 1, BrandsItemLayoutType.DATA) unless set otherwise.
 */
public class GoodsBrandEntity implements MultiItemEntity {
    /**
     * The multi-type adapter picks a row's layout from getItemType. Header and "more" rows must
     * therefore call setItemType before they are shown.
     */
    private int itemType = 1;
    /**
     * Set apart from itemType. Nothing here keeps the two in step.
     */
    private boolean more;
    private String brandClassId;
    private String brandClassName;
    /**
     * These brand fields have no setters, so rows built in code, such as headers, have them null.
     */
    private String brandId;
    private String brandName;
    private String brandLogo;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public String getBrandClassId() {
        return brandClassId;
    }

    public void setBrandClassId(String brandClassId) {
        this.brandClassId = brandClassId;
    }

    public String getBrandClassName() {
        return brandClassName;
    }

    public void setBrandClassName(String brandClassName) {
        this.brandClassName = brandClassName;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getBrandLogo() {
        return brandLogo;
    }
}
