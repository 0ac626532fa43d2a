/*
 * Presenter for the home address switch screen that runs four requests through
 * HomeAddressSwitchRepository and reports their outcomes to HomeAddressSwitchContract.View. Each
 * method takes the repository's Observable, applies RxSchedulers bound to the hosting activity,
 * and subscribes with a BaseSubscriber whose onSuccess calls a view success callback. Failures are
 * shown as a toast, except for the store switch, which hands the message to the view. Paging state
 * lives in BasePresenter, and only the address list load reads and advances it.
 */
package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import android.content.Context;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchAddressBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.module.common.ResponseResult;

class HomeAddressSwitchPresenter extends BasePresenter<HomeAddressSwitchContract.View> {

    /**
     * Passed to setPageSize, so each address list page is requested with a size of 99.
     */
    private static final int REQUEST_CODE = 99;

    /**
     * Created in the constructor and set to null by destroy().
     */
    private HomeAddressSwitchRepository repository;

    HomeAddressSwitchPresenter(Context context) {
        super(context);
        setPageSize(REQUEST_CODE);
        repository = new HomeAddressSwitchRepository(context);
    }

    /**
     * 获取该用户的配送地址列表
     */
    void loadDeliveryAddressList(final boolean isRefresh) {
        // A refresh calls resetPageIndex() before the request, so paging restarts before
        // getPageIndex() is read.
        if(isRefresh)
            resetPageIndex();
        // After destroy() the repository is null, and the list load is skipped with no view
        // callback.
        if (repository != null) {
            // getPageIndex() and getPageSize() come from the base class and supply the page
            // index and size.
            repository.getCustomerDeliveryAddressList(AppSession.getCustomerId(), getPageIndex(), getPageSize())
                    .compose(RxSchedulers.<ResponseResult>applySchedulers((RxAppCompatActivity) mContext))
                    .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                        @Override
                        public void onSuccess(ResponseResult response) {
                            // increasePageIndex() runs only on success, so a failed page is not
                            // counted as loaded.
                            HomeAddressSwitchPresenter.this.increasePageIndex();
                            // isRefresh is handed back unchanged, so the view can tell a reload
                            // from a next-page load.
                            HomeAddressSwitchPresenter.this.getView().getCustomerDeliveryAddressListSuccess(isRefresh,response);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            // The view is told about the failure first, then the throwable's
                            // message is shown as a toast.
                            HomeAddressSwitchPresenter.this.getView().getCustomerDeliveryAddressListFail();
                            ToastUtil.show(mContext, throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 标题栏/搜索界面 提交搜索或选择的收货地址
     */
    public void submitTitleOrSearchAddress(String deliveryId, String guiderId, String type, String receiver,
                                           String mobile, String province, String city, String district,
                                           String street, String deliveryAddress, String detailAddress,
                                           String label, String doorplate, String remark, String poiName,
                                           String poiAddress, String adcode, double lng, double lat, String poiId,
                                           int addressType, int addressSource, final AddressBean addressBean) {
        // mContext is cast to RxAppCompatActivity for the scheduler transformer, so this presenter
        // must be built with such an activity as its context; every request here does the same.
        // The 22 address values go to the repository in the same order. addressBean is not sent,
        // only handed back to the view on success.
        repository.modifyDeliveryAddress(deliveryId, guiderId, type, receiver, mobile, province, city, district,
                street, deliveryAddress, detailAddress, label, doorplate, remark, poiName, poiAddress, adcode, lng,
                lat, poiId, addressType, addressSource)
                .compose(RxSchedulers.<ResponseResult>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        HomeAddressSwitchPresenter.this.getView().submitSelectedDeliveryAddressOfTitleOrSearchListSuccess(response, addressBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // On failure only a toast is shown, and no view callback runs.
                        ToastUtil.show(mContext, throwable.getMessage());
                    }
                });
    }

    /**
     * 提交已拥有的地址
     */
    void submitOwnedAddress(String storeId, final AddressBean address, int type) {
        // address must be non-null because its delivery id is read before the request. The same
        // object is returned to the view on success.
        repository.getAddressListByStore(storeId, address.getDeliveryId(), type)
                .compose(RxSchedulers.<ResponseResult>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        HomeAddressSwitchPresenter.this.getView().submitSelectedDeliveryAddressOfOwnedListSuccess(response, address);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        ToastUtil.show(mContext, throwable.getMessage());
                    }
                });
    }

    public void switchStore(final SwitchAddressBean switchAddressBean){
        // Only the store id is sent; the whole switchAddressBean is handed back to the view on
        // success.
        repository.switchStore(switchAddressBean.getStoreId())
                .compose(RxSchedulers.<ResponseResult>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        HomeAddressSwitchPresenter.this.getView().switchStoreSuccessByClickDialog(response,switchAddressBean);
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // Unlike the other requests, this failure goes to the view instead of to a
                        // toast.
                        HomeAddressSwitchPresenter.this.getView().switchStoreFailByClickDialog(throwable.getMessage());
                    }
                });
    }

    @Override
    public void destroy() {
        // Only loadDeliveryAddressList checks for null, so the other request methods need the
        // repository and must run before destroy().
        repository = null;
    }

}
