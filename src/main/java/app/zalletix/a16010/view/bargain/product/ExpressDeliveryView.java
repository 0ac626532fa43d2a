/*
 * Lists the customer's addresses as rows of name, mobile and full address. An address whose
 * inRange is "0" gets a not-deliverable suffix and ignores clicks. Choosing any other address
 * closes the dialog and posts a BarginDetailEvent over EventBus. The event's mode is "2" when the
 * dialog's speedView tab is selected and "1" otherwise, and it carries the address's delivery id.
 */
package app.zalletix.a16010.view.bargain.product;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.event.BarginDetailEvent;
import app.zalletix.a16010.model.javabean.customer.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The customer's addresses in the bargain address dialog, those delivered to first; choosing one
 * (in range) tells the bargain screen, by express or same-city as the dialog's tab says.
 */
public class ExpressDeliveryView extends RecyclerView {
    private BaseQuickAdapter<AddressBean, BaseViewHolder> mAdapter;

    public ExpressDeliveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Builds a new adapter on every call, so rows from an earlier call are dropped. The rows come
     * from the given list as it stands.
     */
    public void setData(Context activity, int isCrossBorderBusiness, List<AddressBean> addresses, final BarginSelectAddressDialog dialog) {
        mAdapter = new BaseQuickAdapter<AddressBean, BaseViewHolder>(R.layout.item_bargin_dialog_address, addresses) {
            @Override
            protected void convert(BaseViewHolder helper, AddressBean item) {
                helper.setText(R.id.tv_address_name, item.getReceiverName() + "  " + item.getReceiverMobile());
                helper.setText(R.id.tv_address_detail, item.getLocationAdress() + item.getDetailAdress()
                        + ("0".equals(item.getInRange()) ? "（不在配送范围）" : ""));
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AddressBean address = mAdapter.getData().get(position);
                if (!"0".equals(address.getInRange())) {
                    dialog.dismiss();
                    // The tab is read at click time, so switching tabs after setData still changes
                    // the mode the event carries.
                    EventBus.getDefault().post(new BarginDetailEvent(dialog.speedView.isSelected() ? "2" : "1", address.getDeliveryId(), "", "", ""));
                }
            }
        });
        setAdapter(mAdapter);
    }

    /**
     * Returns null until setData has run.
     */
    public Adapter getmAdapter() {
        return mAdapter;
    }
}
