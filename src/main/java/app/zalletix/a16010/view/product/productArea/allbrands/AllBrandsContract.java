/*
 * Declares the callbacks the all-brands presenter uses to hand a loaded brand list, possibly null,
 * to the view or to report that loading failed.
 */
package app.zalletix.a16010.view.product.productArea.allbrands;

import android.support.annotation.Nullable;

import app.zalletix.a16010.model.javabean.productList.GoodsAllBrandBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

/**
 * 品牌展示,契约书
 */

public interface AllBrandsContract {

    interface View extends MvpView {
        /**
         * 获取品牌列表成功回调
         */
        void getBrandsListSuccess(@Nullable List<GoodsAllBrandBean> data);

        /**
         * 获取品牌列表失败回调
         */
        void getBrandsListFail();

    }

}
