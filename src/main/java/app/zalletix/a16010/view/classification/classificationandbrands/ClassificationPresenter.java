/*
 * Fetches the category tree through ClassificationDataSource for the current business, customer
 * and guider, and passes the parsed GoodsClassBean to the view. The request runs on the schedulers
 * RxSchedulers gives, bound to the screen's lifecycle.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.content.Context;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.productList.GoodsClassBean;
import app.zalletix.a16010.utils.LocationUtils;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;

/**
 * Loads the business's category tree for the customer and the guider.
 */
class ClassificationPresenter extends BasePresenter<ClassificationContract.View> {
    /**
     * Created once with the presenter's context and used for every load.
     */
    private final ClassificationDataSource mDataSource;

    ClassificationPresenter(Context context) {
        super(context);
        mDataSource = new ClassificationDataSource(context);
    }

    void loadClassificationData() {
        // The customer id is passed as its string form, and the guider id comes from LocationUtils
        // when the call is made.
        mDataSource.fetchClassificationData(AppSession.userInfo.getBusinessId(), String.valueOf(AppSession.getCustomerId()), LocationUtils.getGuiderId())
                .compose(RxSchedulers.<ResponseResult>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult result) {
                        getView().loadClassificationDataSuccess(JsonHelper.getInstance().fromJson(result.getResult(), GoodsClassBean.class));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // The contract has no failure callback: the page stays as it was.
                    }
                });
    }

    @Override
    public void destroy() {
    }
}
