/*
 * The brand goods page's view gets one page per success, with whether it came from a refresh and
 * the server's total count; a failure carries no details.
 */
package app.zalletix.a16010.view.product.productArea.brand;

import app.zalletix.a16010.model.javabean.GoodsBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

/**
 * A brand's goods, a page at a time.
 */
public interface BrandPrefectureContract {
    interface View extends MvpView {
        void getBrandGoodsSuccess(boolean isRefresh, List<GoodsBean> goods, int total);

        void getBrandGoodsFail();
    }
}
