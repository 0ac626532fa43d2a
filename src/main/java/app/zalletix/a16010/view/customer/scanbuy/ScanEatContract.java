/*
 * Declares what a scan-to-order view takes from its presenter: scanner start and stop, the loaded
 * store, region, cart, SKU and bar code results, error and empty-store prompts, and the
 * fly-to-cart trigger.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.model.javabean.scan.GoodsListByBarCodeBean;
import app.zalletix.a16010.model.javabean.scan.RegionListBean;
import app.zalletix.a16010.model.javabean.scan.ScanEatZipBean;
import app.zalletix.a16010.model.javabean.scan.ShopItem;
import app.zalletix.a16010.model.javabean.scan.ShopListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * The scan-to-order screen and its presenter.
 */
public interface ScanEatContract {
    interface View extends MvpView {
        void startScanView();

        void stopScanView();

        void showZipData(ScanEatZipBean scanEatZipBean);

        void unOpenCatering(String errMsg);

        void showNoStoreByNearDialog();

        void getCateringStoreListFinish(ShopListBean shopListBean);

        /**
         * Takes the region list result, the same RegionListBean type that ScanShopListDialog turns
         * into region tabs.
         */
        void getCateringRegionListByCityPhoneCodeFinish(RegionListBean regionListBean);

        void getCateringCartItemListFinish(ScanEatZipBean cateringCartItemBean);

        void getGoodsSku(String goodsId);

        void getItemListByBarCodeFinish(GoodsListByBarCodeBean goodsListByBarCodeBean);

        void getAuthTokenInfo(String authToken, boolean isGoCart, ShopItem shopItem, String fromData);

        void showSkuInfoData(ProSkuInfoBean skuInfoBean);

        /**
         * Takes the same CateringFlyAnimInfo type that ScanAnim flies into the cart.
         */
        void showAnim(CateringFlyAnimInfo flyAnimInfo);

        void refreshCartList();
    }
}
