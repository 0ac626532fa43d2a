/*
 * Pages through a brand's goods in one store with getLocalItemList, using the page index kept by
 * BasePresenter. A refresh resets that index first, and only a successful page advances it. The
 * view gets each page together with the isRefresh flag the load was started with.
 */
package app.zalletix.a16010.view.product.productArea.brand;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.utils.LocationUtils;

import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * Loads a brand's goods in the store a page at a time (a refresh starts again from the first).
 */
public class BrandPrefecturePresenter extends BasePresenter<BrandPrefectureContract.View> {
    public BrandPrefecturePresenter(Context context) {
        super(context);
    }

    void loadBrandGoods(final boolean isRefresh, String brandId, String storeId) {
        if (isRefresh) {
            // Reset before the request, so a refresh always asks for the first page.
            resetPageIndex();
        }
        // brandId is parsed with NumberUtils.toInt, and the page size is passed in two argument
        // positions.
        ApiClient.getInstance().getLocalItemList(String.valueOf(AppSession.getCustomerId()), LocationUtils.getGuiderId(), storeId,
                getPageIndex(), getPageSize(), NumberUtils.toInt(brandId), 0, "0", "", getPageSize(), new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult result) throws Exception {
                        // The index advances only on success, so a failed page is asked for again
                        // with the same index.
                        increasePageIndex();
                        // Items are parsed from localItems and the count from total, and isRefresh
                        // is passed back unchanged.
                        getView().getBrandGoodsSuccess(isRefresh, JsonHelper.getInstance().listFromJson(result.getString("localItems"), GoodsBean.class),
                                result.getInt("total"));
                    }

                    @Override
                    public void onFailure(ResponseResult result) {
                        // Keeps the base handling of a refused request, then tells the view.
                        super.onFailure(result);
                        getView().getBrandGoodsFail();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // Reports the same failure to the view without calling the base handler.
                        getView().getBrandGoodsFail();
                    }
                });
    }

    @Override
    public void destroy() {
    }
}
