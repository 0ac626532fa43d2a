/*
 * Drives the profile address-management view: it loads the address list, sets a default address
 * and deletes addresses, each through DeliveryAddressService. Every request is composed with
 * RxSchedulers against the host activity, and its outcome is forwarded to the view. Paging state
 * lives in BasePresenter: the page size is fixed at 99, the index is reset on a head refresh and
 * advanced after each successful load. mContext is cast to RxAppCompatActivity in every request,
 * so the presenter must be created with such an activity. destroy drops the service, so it must be
 * the last call made.
 */
package app.zalletix.a16010.view.customer.addressmanage.profileaddressmanage;

import android.content.Context;

import app.zalletix.a16010.core.AppSession;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.module.common.ResponseResult;

/**
 * 功能:地址管理p
 */

public class ProfileAddressManagePresenter extends BasePresenter<ProfileAddressManageContract.View> {
    /**
     * Handed to BasePresenter in the constructor, so each list request asks for up to 99
     * addresses.
     */
    private static final int PAGE_SIZE = 99;

    private DeliveryAddressService addressService;
    public ProfileAddressManagePresenter(Context context) {
        super(context);

        setPageSize(PAGE_SIZE);
        addressService = new DeliveryAddressService(context);
    }

    /**
     * 加载收货地址列表
     *
     * @param isFromHead 是否是下来刷新
     */
    public void loadDeliveryAddresses(final boolean isFromHead) {
        // A pull-down refresh starts again from the first page instead of continuing from the last
        // loaded one.
        if (isFromHead) {
            resetPageIndex();
        }

        // Only this request passes the view and true to applySchedulers; the submit and delete
        // calls pass just the activity.
        addressService.getDeliveryAddresses(AppSession.getCustomerId(), getPageIndex(), getPageSize())
                .compose(RxSchedulers.<ResponseResult>applySchedulers(((RxAppCompatActivity) mContext), getView(), true))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        // The index moves forward only after a success, so a failed load leaves it
                        // unchanged and the next call requests the same page again.
                        ProfileAddressManagePresenter.this.increasePageIndex();
                        ProfileAddressManagePresenter.this.getView().getDeliveryDataSuccess(response, isFromHead);
                    }

                    // A failed list load sends nothing to the view, so whatever the view already
                    // shows stays in place.
                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    /**
     * 提交默认地址
     *
     * @param customerAddressId 客户地址ID
     * @param isDefault         是否默认
     */
    public void submitDefaultAddress(final String customerAddressId, final int isDefault) {
        // The session's numeric customer id is converted to text for this request. isDefault is
        // not sent to the server; it is only echoed back to the view on success.
        addressService.fetchAddressList(String.valueOf(AppSession.getCustomerId()), customerAddressId, "")
                .compose(RxSchedulers.<ResponseResult>applySchedulers(((RxAppCompatActivity) mContext)))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        ProfileAddressManagePresenter.this.getView().submitDefaultAddressSuccess(isDefault);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ProfileAddressManagePresenter.this.getView().submitDefaultAddressFail();
                    }
                });
    }

    /**
     * 删除地址
     *
     * @param customerAddressId 地址id
     */
    public void deleteAddress(final String customerAddressId) {
        // The customer id comes from the session, so only the address id is needed from the
        // caller. The service maps both error codes and server failures to onFailure here, and
        // both end in delFail.
        addressService.removeAddress(AppSession.getCustomerId(), customerAddressId)
                .compose(RxSchedulers.<ResponseResult>applySchedulers(((RxAppCompatActivity) mContext)))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        ProfileAddressManagePresenter.this.getView().delSuccess();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ProfileAddressManagePresenter.this.getView().delFail();
                    }
                });
    }

    @Override
    public void destroy() {
        // Nulls the service, so any request made after destroy dereferences null.
        addressService = null;
    }
}
