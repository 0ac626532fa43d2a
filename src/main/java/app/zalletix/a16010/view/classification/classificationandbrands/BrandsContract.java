/*
 * Declares the view callbacks of the brands screen: data for a first or further page, or a failed
 * load.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import app.zalletix.a16010.model.javabean.productList.GoodsBrandResponse;

import com.u1city.androidframe.framework.v1.support.MvpView;

interface BrandsContract {

    interface View extends MvpView {

        void loadBrandsDataSuccess(GoodsBrandResponse response, boolean isReferesh);

        void loadBrandsDataFail();
    }

}
