/*
 * Wraps the custom home page's network calls. Two methods return RxJava observables that send
 * their request only when subscribed. Each parses the JSON result into a bean, emits it once and
 * completes, or signals an error built from the status code or failure message. The store
 * switching and default delivery methods pass the caller's ResponseCallback straight to the API
 * client. Values from AppSession and App.context are read at call time.
 */
package app.zalletix.a16010.model.modelWork.custompage;

import android.content.Context;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.custompage.CustomerLayoutTypeBean;
import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.a16010.view.homepage.custompage.CustomPageContract;

import com.u1city.module.common.ResponseCallback;

import rx.Observable;
import rx.Subscriber;

public class CustomPageModel implements CustomPageContract.Model{

    /**
     * Each subscription sends a new tab list request and nothing is cached, so subscribing twice
     * makes two calls.
     */
    @Override
    public Observable<TemplateTabListBean> getTemplateTabList(final Context context, final String tabType, final String templateId, final int pageType) {
        return Observable.create(new Observable.OnSubscribe<TemplateTabListBean>() {
            @Override
            public void call(final Subscriber<? super TemplateTabListBean> subscriber) {
                ApiClient.getInstance().getTemplateTabList(tabType, templateId, pageType, new ResponseCallback(context,false) {
                    @Override
                    public void onResult(com.u1city.module.common.ResponseResult t) throws Exception {
                        // The whole result string is parsed as one TemplateTabListBean. It is
                        // emitted and then completion follows, so a successful request gives
                        // subscribers exactly one item.
                        TemplateTabListBean data =  com.u1city.androidframe.utils.json.JsonHelper.getInstance().fromJson(t.getResult(),TemplateTabListBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        // A transport error carries only the numeric code, so a status of 404
                        // reaches the subscriber as a Throwable whose message is "404".
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(com.u1city.module.common.ResponseResult t) {
                        // The base class onFailure is not invoked here; the failure message is
                        // handed to the subscriber as the Throwable's message.
                        subscriber.onError(new Throwable(t.getMessage()));
                    }

                });
            }
        });
    }

    @Override
    public Observable<CustomerLayoutTypeBean> getCustomerLayoutType(final Context context, final int tabType, final int pageType) {
        return Observable.create(new Observable.OnSubscribe<CustomerLayoutTypeBean>() {
            @Override
            public void call(final Subscriber<? super CustomerLayoutTypeBean> subscriber) {
                // Only tabType is sent, as a string; pageType is accepted but never forwarded.
                // This handler is built with true, true, while the tab list call uses false,
                // false.
                ApiClient.getInstance().getCustomerLayoutType(String.valueOf(tabType),new ResponseCallback(context,true) {
                    @Override
                    public void onResult(com.u1city.module.common.ResponseResult t) throws Exception {
                        // Uses the same parse, emit and complete pattern as the tab list,
                        // producing a single CustomerLayoutTypeBean.
                        CustomerLayoutTypeBean data =  com.u1city.androidframe.utils.json.JsonHelper.getInstance().fromJson(t.getResult(),CustomerLayoutTypeBean.class);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(int statusCode) {
                        subscriber.onError(new Throwable(String.valueOf(statusCode)));
                    }

                    @Override
                    public void onFailure(com.u1city.module.common.ResponseResult t) {
                        subscriber.onError(new Throwable(t.getMessage()));
                    }

                });
            }
        });
    }

    @Override
    public void getEnableSwitchStoreList(String keyword,String lat,String lng, ResponseCallback requestHandler) {
        // The keyword and coordinates are forwarded as given, and the caller's handler receives
        // the response directly.
        ApiClient.getInstance().getEnableSwitchStoreList(keyword,lat,lng,requestHandler);
    }

    @Override
    public void submitSwitchStore(String storeId, ResponseCallback requestHandler) {
        // The second argument is always an empty string; only the chosen store id varies.
        ApiClient.getInstance().switchStore(storeId,"",requestHandler);
    }

    @Override
    public void getDefaultDelivery(ResponseCallback requestHandler) {
        // The customer id comes from the session and the coordinates from App.context, in
        // longitude-then-latitude order, alongside the fixed values 0 and 20.
        ApiClient.getInstance().getDefaultDelivery(AppSession.getCustomerId(), 0,20, App.context.customerLng, App.context.customerLat,requestHandler);
    }
}
