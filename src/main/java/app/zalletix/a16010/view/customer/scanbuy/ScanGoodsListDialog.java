/*
 * A bottom sheet listing the goods found for a scan. Tapping a row's cart button closes the sheet
 * and hands the button view and its GoodsItem to the callback. The callback must be set before the
 * sheet is used, because the click handler calls it without a null check.
 */
package app.zalletix.a16010.view.customer.scanbuy;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.zalletix.a16010.R;
import app.zalletix.a16010.model.javabean.scan.GoodsItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;

import java.util.List;

/**
 * The goods of one bar code, at the bottom of the screen: picture, title and price, and a cart
 * button each.
 */
public class ScanGoodsListDialog extends Dialog {
    private final BaseQuickAdapter<GoodsItem, BaseViewHolder> mAdapter;
    private CallBack mCallBack;

    public ScanGoodsListDialog(Activity activity, List<GoodsItem> goodsList) {
        super(activity, R.style.dialog_bottom);
        setContentView(R.layout.dialog_scan_goods_list);
        getWindow().setGravity(Gravity.BOTTOM);
        // Full screen width, with the height wrapping the list.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdapter = new BaseQuickAdapter<GoodsItem, BaseViewHolder>(R.layout.item_scan_goods, goodsList) {
            @Override
            protected void convert(BaseViewHolder helper, GoodsItem item) {
                ImageLoader.getInstance().displayImage(item.getPicUrl(), R.drawable.ic_goods_default, helper.<android.widget.ImageView>getView(R.id.goods_iv));
                // Only the cart button is registered as a child click, so tapping elsewhere in the
                // row does nothing; the price shows a yuan sign in front of the member price.
                helper.setText(R.id.goods_title_tv, item.getTitle())
                        .setText(R.id.goods_price_tv, "¥" + item.getMemberPrice())
                        .addOnClickListener(R.id.add_cart_iv);
            }
        };
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Dismissing first closes the sheet before the callback runs, whatever the
                // callback then opens.
                dismiss();
                mCallBack.onGoodsListItemChildClick(view, mAdapter.getItem(position));
            }
        });
        RecyclerView goodsRv = (RecyclerView) findViewById(R.id.goods_rv);
        goodsRv.setLayoutManager(new LinearLayoutManager(activity));
        goodsRv.setAdapter(mAdapter);
    }

    public ScanGoodsListDialog setCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * Swaps in another list, so the same sheet can show the goods of a new scan.
     */
    public void setNewData(List<GoodsItem> goodsList) {
        mAdapter.setNewData(goodsList);
    }

    public interface CallBack {
        void onGoodsListItemChildClick(View view, GoodsItem goodsItem);
    }
}
