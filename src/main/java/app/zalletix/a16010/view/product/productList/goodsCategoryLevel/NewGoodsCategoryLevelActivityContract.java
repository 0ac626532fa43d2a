/*
 * Declares what a category goods screen's view is told once its class data arrives: the
 * GoodsClassBean on success, the ResponseResult on failure.
 */
package app.zalletix.a16010.view.product.productList.goodsCategoryLevel;

import app.zalletix.a16010.model.javabean.productList.GoodsClassBean;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

/**
 * The category goods screen: the class info of its category.
 */
public interface NewGoodsCategoryLevelActivityContract {
    interface View extends MvpView {
        void getChildFragmentDataSuccess(GoodsClassBean goodsClassBean);

        void getChildFragmentDataError(ResponseResult data);
    }
}
