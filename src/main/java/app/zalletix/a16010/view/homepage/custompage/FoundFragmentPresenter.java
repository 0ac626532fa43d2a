/*
 * Loads the found page's template tabs in two chained steps by wrapping ApiClient callback
 * requests in Rx Observables. The first step fetches the layout type for the tab, and the second
 * fetches the tab list for that layout's found template id. Each Observable.create ties one
 * ResponseCallback to its subscriber. A result emits one parsed value and then completes, while an
 * error or failure emits an error carrying the status code or server message. The chain runs
 * through applySchedulers with the context cast to RxAppCompatActivity. Its subscriber sends the
 * tabs to getDataSuccess and any error from either step to getDataError.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class FoundFragmentPresenter extends BasePresenter<FoundFragmentContract.View> {

    public FoundFragmentPresenter(Context context) {
        super(context);
    }

    public void loadLayoutType(final int tabType, final int pageType) {
        // Nothing is requested until subscribe is called, and each subscription sends a new
        // request.
        Observable.create(new Observable.OnSubscribe<CustomerLayoutTypeBean>() {
            @Override
            public void call(final Subscriber<? super CustomerLayoutTypeBean> emitter) {
                fetchLayoutType(emitter);
            }

            public void fetchLayoutType(final Subscriber<? super CustomerLayoutTypeBean> emitter) {
                ApiClient.getInstance().getCustomerLayoutType(String.valueOf(tabType), new ResponseCallback(mContext, true) {
                    @Override
                    public void onResult(ResponseResult taskResult) throws Exception {
                        CustomerLayoutTypeBean layoutTypeBean = JsonHelper.getInstance().fromJson(taskResult.getResult(), CustomerLayoutTypeBean.class);
                        // Emitting one value and then completing lets flatMap start the tab
                        // request exactly once for this layout.
                        emitter.onNext(layoutTypeBean);
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(int failureStatus) {
                        // The numeric failure status is turned into the error message, e.g. status
                        // 500 becomes a Throwable with message "500".
                        emitter.onError(new Throwable(String.valueOf(failureStatus)));
                    }

                    @Override
                    public void onFailure(ResponseResult data) {
                        emitter.onError(new Throwable(data.getMessage()));
                    }
                });
            }
        }).flatMap(new Func1<CustomerLayoutTypeBean, Observable<TemplateTabListBean>>() {
            @Override
            public Observable<TemplateTabListBean> call(CustomerLayoutTypeBean typeBean) {
                // A non-null layout bean starts the second request using getFoundTemplateId,
                // whereas CustomFragmentPresenter uses the home template id.
                if (typeBean != null)
                    return Observable.create(new Observable.OnSubscribe<TemplateTabListBean>() {
                        @Override
                        public void call(final Subscriber<? super TemplateTabListBean> emitter) {
                            fetchTemplateTabs(emitter);
                        }

                        public void fetchTemplateTabs(final Subscriber<? super TemplateTabListBean> emitter) {
                            ApiClient.getInstance().getTemplateTabList(String.valueOf(tabType), typeBean.getFoundTemplateId(), pageType, new ResponseCallback(mContext, false) {
                                @Override
                                public void onResult(ResponseResult taskResult) throws Exception {
                                    TemplateTabListBean tabListBean = JsonHelper.getInstance().fromJson(taskResult.getResult(), TemplateTabListBean.class);
                                    emitter.onNext(tabListBean);
                                    emitter.onCompleted();
                                }

                                @Override
                                public void onError(int failureStatus) {
                                    emitter.onError(new Throwable(String.valueOf(failureStatus)));
                                }

                                @Override
                                public void onFailure(ResponseResult data) {
                                    emitter.onError(new Throwable(data.getMessage()));
                                }
                            });
                        }
                    });
                // A null layout bean stops the chain with an error, which ends in getDataError.
                return Observable.error(new Throwable("no layout type"));
            }
        }).compose(RxSchedulers.<TemplateTabListBean>applySchedulers((RxAppCompatActivity) mContext)).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors from both the layout step and the tab step arrive here, so the view
                // cannot tell which step failed.
                getView().getDataError();
            }

            @Override
            public void onNext(Object listBean) {
                showTabs((TemplateTabListBean) listBean);
            }

            public void showTabs(TemplateTabListBean listBean) {
                getView().getDataSuccess(listBean);
            }
        });
    }


    @Override
    public void destroy() {

    }
}
