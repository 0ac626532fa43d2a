/*
 * Contract between the search screen and its presenter: the presenter reports goods-list results,
 * failures and cart statistics back through the view callbacks below.
 */
package app.zalletix.a16010.view.product.productSearch.speedinessprefecture;

import app.zalletix.a16010.model.javabean.productList.SpeedinessBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

public interface SpeedinessPrefectureSearchContract {
    /**
     * Extends MvpView, so the presenter can hold the screen as its view and call these methods.
     */
    interface View extends MvpView {

        /**
         * 获取营销商品 Item 成功
         *
         * @param isRefresh 是否是刷新
         */
        void getSpeedinessItemListSuccess(boolean isRefresh, SpeedinessBean bean);

        /**
         * 获取营销商品 Item 失败
         */
        void getSpeedinessItemListFail(int code);

        /**
         * 获取营销商品统计信息 ok
         */
        void getSpeedinessStatistics(ResponseResult result);
    }
}
