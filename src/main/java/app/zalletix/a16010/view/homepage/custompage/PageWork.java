/*
 * Fetches the customer home page and hands its homeDataList to CustomDataPresenter for parsing.
 * The Observable is finished from that presenter's callbacks rather than from the HTTP callback.
 * getCustomerHome stores the current subscriber and the parsed page in fields. requestSuccess or
 * requestError later read those fields, so the fields only ever hold the most recent request, and
 * an overlapping subscription replaces both. An empty response skips the parsing and emits null
 * directly.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;
import app.zalletix.a16010.view.homepage.customadapter.bean.PageDataBean;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataCallback;
import app.zalletix.a16010.view.homepage.customadapter.presenter.CustomDataPresenter;

import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class PageWork implements CustomDataCallback, PageContract.Work {
    /**
     * Set on each subscription so the CustomDataCallback methods, which receive no emitter, can
     * finish the stream.
     */
    private Subscriber<? super PageDataBean> subscriber;
    private CustomDataPresenter dataPresenter;
    /**
     * Page bean parsed in onResult; requestSuccess fills in its data list before emitting it.
     */
    private PageDataBean pageData;

    @Override
    public Observable<PageDataBean> getCustomerHome(final Context context, final String pageId, final double longitude, final double latitude, final String distributeStoreId, final int pageSize, final int pageNo, final int homeType) {
        return Observable.create(new Observable.OnSubscribe<PageDataBean>() {
            @Override
            public void call(final Subscriber<? super PageDataBean> emitter) {
                fetchHome(emitter);
            }

            public void fetchHome(final Subscriber<? super PageDataBean> emitter) {
                subscriber = emitter;
                // Numbers are sent as text through string concatenation, e.g. homeType 2 becomes
                // "2" and longitude 120.5 becomes "120.5".
                ApiClient.getInstance().getCustomerHome(pageId, "" + homeType, "" + longitude, "" + latitude, distributeStoreId, pageSize, pageNo, new ResponseCallback(context) {
                    @Override
                    public void onResult(ResponseResult taskResult) throws Exception {
                        // A missing or empty result emits null and completes at once, so
                        // downstream code receives a null PageDataBean.
                        if (taskResult == null || StringUtils.isEmpty(taskResult.getResult())) {
                            emitter.onNext(null);
                            emitter.onCompleted();
                            return;
                        }
                        pageData = JsonHelper.getInstance().fromJson(taskResult.getResult(), PageDataBean.class);
                        // Created lazily and then reused for later requests, with this object as
                        // its callback.
                        if (dataPresenter == null)
                            dataPresenter = new CustomDataPresenter(context, PageWork.this);
                        // The stream stays open here and is completed only when the parser calls
                        // requestSuccess or requestError.
                        dataPresenter.parseData(taskResult.getValue("homeDataList"), "");
                    }

                    @Override
                    public void onError(int failureStatus) {
                        subscriber.onError(new Throwable(String.valueOf(failureStatus)));
                    }

                    @Override
                    public void onFailure(ResponseResult data) {
                        super.onFailure(data);
                        subscriber.onError(new Throwable(data.getMessage()));
                    }
                });
            }
        });

    }

    @Override
    public void requestSuccess(List<BaseDataBean> dataList) {
        pageData.setData(dataList);
        subscriber.onNext(pageData);
        subscriber.onCompleted();
    }

    @Override
    public void requestSuccess(boolean isClear, List<BaseDataBean> dataList) {

    }

    @Override
    public void requestError() {
        // A parse failure becomes an error with a fixed message, which PagePresenter shows as a
        // toast.
        subscriber.onError(new Throwable("数据异常"));
    }
}
