/*
 * Declares the single callback through which a classification screen receives its loaded
 * GoodsClassBean.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import app.zalletix.a16010.model.javabean.productList.GoodsClassBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

interface ClassificationContract {

    interface View extends MvpView {

        void loadClassificationDataSuccess(GoodsClassBean goodsClassBean);

    }

}
