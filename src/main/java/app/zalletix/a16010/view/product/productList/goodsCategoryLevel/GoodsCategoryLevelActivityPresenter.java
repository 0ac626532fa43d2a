/*
 * Fetches the goods class info for one child fragment of the category-level screen and hands the
 * parsed result to the view. loadChildFragmentData sends the fragment position and the two class
 * ids to ApiClient. A result is parsed from JSON into a GoodsClassBean for
 * getChildFragmentDataSuccess, and a failure passes the raw ResponseResult to
 * getChildFragmentDataError.
 */
package app.zalletix.a16010.view.product.productList.goodsCategoryLevel;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.productList.GoodsClassBean;

import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

public class GoodsCategoryLevelActivityPresenter extends BasePresenter<NewGoodsCategoryLevelActivityContract.View> {
    public GoodsCategoryLevelActivityPresenter(Context context) {
        super(context);
    }


    @Override
    public void destroy() {

    }

    public void loadChildFragmentData(Context context, int positionOfFragment, String classItemFirstId, String classItemSecondId) {
        ApiClient.getInstance().getGoodsClassInfo(positionOfFragment, classItemFirstId,classItemSecondId, new ResponseCallback(context) {
            @Override
            public void onError(int i) {

            }

            @Override
            public void onResult(ResponseResult data) {
                GoodsClassBean goodsClassBean = JsonHelper.getInstance().fromJson(data.getResult(), GoodsClassBean.class);
                getView().getChildFragmentDataSuccess(goodsClassBean);
            }

            @Override
            public void onFailure(ResponseResult data) {
                // The base handling runs before the view is notified, and the view then gets the
                // unparsed response.
                super.onFailure(data);
                getView().getChildFragmentDataError(data);
            }
        });
    }
}
