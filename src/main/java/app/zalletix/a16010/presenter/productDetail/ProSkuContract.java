package app.zalletix.a16010.presenter.productDetail;

import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;

/**
 * What the SKU presenter hands back: a product's SKU data and the area list (as JSON).
 */
public interface ProSkuContract {
    void itemSkuInfo(ProSkuInfoBean proSkuInfoBean);

    /**
     * areaList is the reply's result, handed over unparsed.
     */
    void getAreaListSuccess(String areaList);

    void getAreaListError();
}
