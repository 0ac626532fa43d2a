package app.zalletix.a16010.view.customer.addressmanage.homeaddressswitch;

import android.content.Context;

import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchAddressBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

/**
 * Presenter for the home address switch screen; REQUEST_CODE is handed to the base class in the
 * constructor.
 */
class HomeAddressSwitchPresenter extends com.u1city.androidframe.framework.v1.support.a.a_2<HomeAddressSwitchContract.View> {

    private static final int REQUEST_CODE = 99;

    private HomeAddressSwitchRepository repository;

    HomeAddressSwitchPresenter(Context context) {
        super(context);
        b(REQUEST_CODE);
        repository = new HomeAddressSwitchRepository(context);
    }

    /**
     * 获取该用户的配送地址列表
     */
    void loadDeliveryAddressList(final boolean isRefresh) {
        // A refresh calls h() before the request, so paging restarts before g() is read.
        if(isRefresh)
            h();
        // repository becomes null after destroy, so a late load is skipped instead of crashing.
        if (repository != null) {
            // g() and f() come from the base class and supply the page index and type.
            repository.getCustomerDeliveryAddressList(AppSession.getCustomerId(), g(), f())
                    .compose(com.u1city.androidframe.c.a_2.a((RxAppCompatActivity) b_3))
                    .subscribe(new com.u1city.androidframe.c.b<com.u1city.module.common.a_2>(e()) {
                        @Override
                        public void a(com.u1city.module.common.a_2 response) {
                            // i() runs only on success, so a failed page is not counted as loaded.
                            HomeAddressSwitchPresenter.this.i();
                            HomeAddressSwitchPresenter.this.e().getCustomerDeliveryAddressListSuccess(isRefresh,response);
                        }

                        @Override
                        public void a(Throwable throwable) {
                            HomeAddressSwitchPresenter.this.e().getCustomerDeliveryAddressListFail();
                            com.u1city.androidframe.utils.a.a_2.a(throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * 标题栏/搜索界面 提交搜索或选择的收货地址
     */
    public void submitTitleOrSearchAddress(String uid, String customerId, String guiderId, String receiver,
                                           String mobile, String province, String city, String district,
                                           String street, String deliveryAddress, String detailAddress,
                                           String label, String doorplate, String remark, String poiName,
                                           String poiAddress, String adcode, double lng, double lat, String poiId,
                                           int addressType, int addressSource, final AddressBean addressBean) {
        // The argument order is shifted: uid goes in as deliveryId, customerId as guiderId and
        // guiderId as type, matching modifyDeliveryAddress's parameter order.
        repository.modifyDeliveryAddress(uid, customerId, guiderId, receiver, mobile, province, city, district,
                street, deliveryAddress, detailAddress, label, doorplate, remark, poiName, poiAddress, adcode, lng,
                lat, poiId, addressType, addressSource)
                .compose(com.u1city.androidframe.c.a_2.a((RxAppCompatActivity) b_3))
                .subscribe(new com.u1city.androidframe.c.b<com.u1city.module.common.a_2>(e()) {
                    @Override
                    public void a(com.u1city.module.common.a_2 response) {
                        HomeAddressSwitchPresenter.this.e().submitSelectedDeliveryAddressOfTitleOrSearchListSuccess(response, addressBean);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        // On failure the view gets no callback; only a message is shown.
                        com.u1city.androidframe.utils.a.a_2.a(throwable.getMessage());
                    }
                });
    }

    /**
     * 提交已拥有的地址
     */
    void submitOwnedAddress(String storeId, final AddressBean address, int type) {
        // address must be non-null, since its delivery id is read before any request.
        repository.getAddressListByStore(storeId, address.getDeliveryId(), type)
                .compose(com.u1city.androidframe.c.a_2.a((RxAppCompatActivity) b_3))
                .subscribe(new com.u1city.androidframe.c.b<com.u1city.module.common.a_2>(e()) {
                    @Override
                    public void a(com.u1city.module.common.a_2 response) {
                        HomeAddressSwitchPresenter.this.e().submitSelectedDeliveryAddressOfOwnedListSuccess(response, address);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        com.u1city.androidframe.utils.a.a_2.a(throwable.getMessage());
                    }
                });
    }

    public void switchStore(final SwitchAddressBean switchAddressBean){
        // switchAddressBean must be non-null; it is passed back unchanged on success so the view
        // knows which store was chosen.
        repository.switchStore(switchAddressBean.getStoreId())
                .compose(com.u1city.androidframe.c.a_2.a((RxAppCompatActivity) b_3))
                .subscribe(new com.u1city.androidframe.c.b<com.u1city.module.common.a_2>(e()) {
                    @Override
                    public void a(com.u1city.module.common.a_2 response) {
                        HomeAddressSwitchPresenter.this.e().switchStoreSuccessByClickDialog(response,switchAddressBean);
                    }

                    @Override
                    public void a(Throwable throwable) {
                        HomeAddressSwitchPresenter.this.e().switchStoreFailByClickDialog(throwable.getMessage());
                    }
                });
    }

    @Override
    public void destroy() {
        // Later loadDeliveryAddressList calls become no-ops, but the submit and switch methods
        // still dereference repository and would throw.
        repository = null;
    }

}
