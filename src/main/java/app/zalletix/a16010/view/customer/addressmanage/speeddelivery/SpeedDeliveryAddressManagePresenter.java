/*
 * Drives the speed-delivery address view. It loads the customer's addresses page by page, saves a
 * new address picked from search or the title, and submits an address the customer already has,
 * each through SpeedDeliveryAddressService. Paging works as in the profile presenter: size 99,
 * reset on a head refresh, advanced after each successful page. A failed submission is shown as a
 * toast with the Throwable message, which the service fills with either the server's message or
 * the numeric error code as text. mContext must be an RxAppCompatActivity because every request
 * casts it.
 */
package app.zalletix.a16010.view.customer.addressmanage.speeddelivery;

import android.content.Context;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.customer.AddressBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ResponseResult;

public class SpeedDeliveryAddressManagePresenter extends BasePresenter<SpeedDeliveryAddressManageContract.View> {
    /**
     * Given to BasePresenter in the constructor, so each page request asks for up to 99 addresses.
     */
    private static final int PAGE_SIZE = 99;

    private SpeedDeliveryAddressService addressService;

    SpeedDeliveryAddressManagePresenter(Context context) {
        super(context);
        setPageSize(PAGE_SIZE);
        addressService = new SpeedDeliveryAddressService(context);
    }

    /**
     * 加载收货地址列表
     *
     * @param isFromHead 是否是下来刷新
     */
    void loadCustomerDeliveryAddresses(final boolean isFromHead) {
        // Resetting on a head refresh makes the request start from the first page again.
        if (isFromHead) {
            resetPageIndex();
        }

        // Unlike the submit calls, a failure here is reported to the view through
        // getCustomerDeliveryAddressListFail rather than shown as a toast.
        addressService.queryAddresses(AppSession.getCustomerId(), getPageIndex(), getPageSize())
                .compose(RxSchedulers.<ResponseResult>applySchedulers(((RxAppCompatActivity) mContext)))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        // The index is advanced before the view is told, and only on success, so a
                        // failed page is requested again next time.
                        SpeedDeliveryAddressManagePresenter.this.increasePageIndex();
                        SpeedDeliveryAddressManagePresenter.this.getView().getCustomerDeliveryAddressListSuccess(isFromHead, response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        SpeedDeliveryAddressManagePresenter.this.getView().getCustomerDeliveryAddressListFail();
                    }
                });
    }


    /**
     * 提交搜索或者标题简称地址
     */
    public void submitSearchedAddress(String customerId, String receiverName,
                                      String receiverPhone, String provinceId, String provinceName, String cityId,
                                      String cityName, String districtId, String districtName, String streetId,
                                      String streetName, String communityId, String houseNumber, String address,
                                      String postCode, String tag, String remark, double latitude, double longitude,
                                      String adCode, int storeId, int isDefault) {
        // All 22 values are forwarded in the same positional order. The customer id here comes
        // from the caller, not from AppSession as in the list load.
        addressService.saveDeliveryAddress(customerId, receiverName, receiverPhone, provinceId, provinceName,
                cityId, cityName, districtId, districtName, streetId, streetName, communityId,
                houseNumber, address, postCode, tag, remark, latitude, longitude, adCode, storeId,
                isDefault)
                .compose(RxSchedulers.<ResponseResult>applySchedulers(((RxAppCompatActivity) mContext)))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        SpeedDeliveryAddressManagePresenter.this.getView().submitSelectedDeliveryAddressOfTitleOrSearchListSuccess(response);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // The toast shows whatever the service put in the Throwable: the server's
                        // message, or an error code such as "500".
                        ToastUtil.show(mContext, e.getMessage());
                    }
                });
    }

    /**
     * 提交已经拥有的地址
     */
    public void submitOwnedAddress(String customerId, final AddressBean addressBean, int isDefault) {
        // Only the bean's delivery id and isDefault go to the server. addressBean is final so the
        // success callback can hand the same bean back to the view.
        addressService.setDefaultDeliveryAddress(customerId, addressBean.getDeliveryId(), isDefault)
                .compose(RxSchedulers.<ResponseResult>applySchedulers(((RxAppCompatActivity) mContext)))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        SpeedDeliveryAddressManagePresenter.this.getView().submitSelectedDeliveryAddressOfOwnedListSuccess(addressBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtil.show(mContext, e.getMessage());
                    }
                });
    }

    @Override
    public void destroy() {
        // Nulls the service, so any later request on this presenter dereferences null.
        addressService = null;
    }
}
