/*
 * Shows the stores where the bargain goods can be picked up. A tap on a row closes the dialog and
 * posts a BarginDetailEvent with mode "3" and that store's id. A tap on the row's child view opens
 * the phone dialer with the store's number. Only stores, activity and dialog are used from
 * setData's arguments.
 */
package app.zalletix.a16010.view.bargain.product;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import app.zalletix.a16010.model.event.BarginDetailEvent;
import app.zalletix.a16010.model.javabean.StoreBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The stores the bargain goods can be picked up at; choosing one tells the bargain screen, the
 * phone dials the store.
 */
public class StoreDeliveryView extends RecyclerView {
    public StoreDeliveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setData(final Context activity, String pickSelfTip, String storeHint, boolean isShowExpress, List<StoreBean> stores,
                        final BarginSelectAddressDialog dialog) {
        final BarginStoreListAdatper adapter = new BarginStoreListAdatper(activity);
        adapter.setNewData(stores);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                dialog.dismiss();
                // The store is looked up in the adapter's data at click time, so position matches
                // what the row shows.
                EventBus.getDefault().post(new BarginDetailEvent("3", "", adapter.getData().get(position).getStoreId(), "", ""));
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // ACTION_DIAL only fills in the dialer with the number; the customer still has to
                // place the call.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + adapter.getData().get(position).getTelephone())));
            }
        });
        setAdapter(adapter);
    }
}
