/*
 * Shows the customer's delivery addresses and acts on the row buttons: set as default, delete
 * after a confirmation, or open the address form. Every success path ends in
 * loadDeliveryAddresses, and so does the ACTION_REFRESH_DELIVERYLIST broadcast, so rows are always
 * reloaded from the server rather than patched. hasDefault reads the loaded rows to decide whether
 * a new address must start as the default.
 */
package app.zalletix.a16010.view.customer.addressmanage.profileaddressmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.javabean.customer.AddressBean;
import app.zalletix.a16010.view.customer.addressmanage.AbsDeliveryAddressListAdapter;
import app.zalletix.a16010.view.customer.addressmanage.addressedit.AddressEditActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseResult;

/**
 * The customer's delivery addresses (a row of the "我的" tab): set one as the default, delete one,
 * add or edit one in the address form; the list is loaded again when the form saves.
 */
public class ProfileAddressManageActivity extends LdyBaseMvpActivity<ProfileAddressManageContract.View, ProfileAddressManagePresenter>
        implements ProfileAddressManageContract.View {
    /**
     * Also the source for hasDefault, so its data is whatever the last load returned.
     */
    ProfileAddressListAdapter mAdapter;

    /**
     * Reloads after the form saves, because the form is started without a result.
     */
    private final BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPresenter().loadDeliveryAddresses(true);
        }
    };

    @NonNull
    @Override
    public ProfileAddressManagePresenter createPresenter() {
        return new ProfileAddressManagePresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_profile_address_manage;
    }

    @Override
    protected void onCreateMvp() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "收货地址管理");
        mAdapter = new ProfileAddressListAdapter();
        RecyclerView list = (RecyclerView) findViewById(R.id.profile_address_manage_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AddressBean address = mAdapter.getItem(position);
                // Child clicks are told apart by view id. The default and delete buttons are
                // registered in the adapter's convert, and any other child view the base adapter
                // registers opens the form.
                if (view.getId() == R.id.item_profile_address_default_tv) {
                    // The 1 asks the server to make this row the default.
                    getPresenter().submitDefaultAddress(address.getDeliveryId(), 1);
                } else if (view.getId() == R.id.item_profile_address_delete_tv) {
                    confirmDelete(address);
                } else {
                    edit(address);
                }
            }
        });
        findViewById(R.id.profile_address_manage_add_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit(null);
            }
        });
        registerReceiver(mRefreshReceiver, new IntentFilter("ACTION_REFRESH_DELIVERYLIST"));
        getPresenter().loadDeliveryAddresses(true);
    }

    /**
     * Opens the form on the address, or on a new one; while no address is the default, the new one
     * must be.
     */
    private void edit(AddressBean address) {
        Intent intent = new Intent(this, AddressEditActivity.class)
                .putExtra("cityName", App.getContext().customerCity)
                .putExtra("cityCode", App.getContext().customerCityPhoneCode);
        if (address != null) {
            intent.putExtra("key_addressInfo", address);
        } else if (!hasDefault()) {
            // For example, rows with isDefault "0" and "0" make hasDefault false, so the form
            // receives addressDefault; a row with "1" leaves the extra out. An empty list also
            // counts as having no default.
            intent.putExtra("addressDefault", "default");
        }
        startActivity(intent);
    }

    private boolean hasDefault() {
        for (AddressBean address : mAdapter.getData()) {
            // Only the exact string "1" counts; null or any other value is treated as not default.
            if ("1".equals(address.getIsDefault())) {
                return true;
            }
        }
        return false;
    }

    private void confirmDelete(final AddressBean address) {
        new AlertDialog.Builder(this)
                .setMessage("确定删除该收货地址？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only on 删除; the negative button's null listener just closes the
                        // dialog.
                        getPresenter().deleteAddress(address.getDeliveryId());
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    public void getDeliveryDataSuccess(ResponseResult response, boolean isFromHead) {
        // Replaces every row; isFromHead is not read.
        mAdapter.setNewData(JsonHelper.getInstance().listFromJson(response.getResult(), AddressBean.class));
    }

    @Override
    public void submitDefaultAddressSuccess(int isDefault) {
        // Reloads instead of flipping flags locally, so the old default loses its mark as well.
        getPresenter().loadDeliveryAddresses(true);
    }

    @Override
    public void submitDefaultAddressFail() {
        showToast("设置默认地址失败");
    }

    @Override
    public void delSuccess() {
        showToast("删除成功");
        // Shows the toast first and then reloads, so the deleted row stays visible until the load
        // answers.
        getPresenter().loadDeliveryAddresses(true);
    }

    @Override
    public void delFail() {
        showToast("删除失败");
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreateMvp.
        unregisterReceiver(mRefreshReceiver);
        super.onDestroy();
    }

    /**
     * The rows without a range check, each with "设为默认" (not on the default one) and "删除".
     */
    static class ProfileAddressListAdapter extends AbsDeliveryAddressListAdapter {
        ProfileAddressListAdapter() {
            super(R.layout.item_profile_address_manage);
        }

        @Override
        public boolean enableCheckInRange() {
            // Both hooks return false, so the base adapter's range check and substitute store
            // check are off for these rows.
            return false;
        }

        @Override
        protected boolean enableSubstituteStoreCheckSAndBackResult(AddressBean item) {
            return false;
        }

        @Override
        protected void convert(BaseViewHolder helper, AddressBean item) {
            super.convert(helper, item);
            // setGone's flag is visibility: false hides the select icon on every row, and the
            // default button shows only when isDefault is not "1". Clicks on both buttons reach
            // onItemChildClick.
            helper.setGone(R.id.item_speed_delivery_select_iv, false)
                    .setGone(R.id.item_profile_address_default_tv, !"1".equals(item.getIsDefault()))
                    .addOnClickListener(R.id.item_profile_address_default_tv)
                    .addOnClickListener(R.id.item_profile_address_delete_tv);
        }
    }
}
