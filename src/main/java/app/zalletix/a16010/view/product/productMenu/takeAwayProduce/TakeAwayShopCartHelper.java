package app.zalletix.a16010.view.product.productMenu.takeAwayProduce;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.CartManager;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.productDetail.ProSkuInfoBean;
import app.zalletix.a16010.presenter.productDetail.ProSkuContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuDialogContract;
import app.zalletix.a16010.presenter.productDetail.ProSkuPresenter;
import app.zalletix.a16010.view.productDetail.NewProdetailSkuDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.common.toast.ToastUtil;
import com.u1city.module.common.ResponseResult;

import java.util.Map;

/**
 * The cart controls of a goods list's rows, by the rules of the quick-delivery goods list
 * (SpeedinessGoodsView): plus adds one (a product with SKUs through the SKU sheet) while the cart
 * holds less than the stock; minus removes one, never below zero, and not for a product with SKUs
 * (the cart does that). The row shows the customer's new count, and the cart's count is told.
 */
public class TakeAwayShopCartHelper implements ProSkuContract, ProSkuDialogContract, NewProdetailSkuDialog.SkuOperationListener {
    private final Activity mActivity;
    private final BaseQuickAdapter<GoodsBean, ?> mAdapter;
    private final int mStockType;
    private final ProSkuPresenter mSkuPresenter;
    private GoodsBean mGoods;

    public TakeAwayShopCartHelper(Activity activity, BaseQuickAdapter<GoodsBean, ?> adapter) {
        this(activity, adapter, 1);
    }

    /**
     * stockType: the kind of delivery the list sells for (1 quick delivery).
     */
    protected TakeAwayShopCartHelper(Activity activity, BaseQuickAdapter<GoodsBean, ?> adapter, int stockType) {
        mActivity = activity;
        mAdapter = adapter;
        mStockType = stockType;
        mSkuPresenter = new ProSkuPresenter(activity);
        mSkuPresenter.setSkuContract(this);
        mSkuPresenter.setSkuDialogContract(this);
    }

    public void addToCart(View view, int position, GoodsBean bean, String storeId) {
        if (bean.getItemNum() >= bean.getStoreCount()) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.out_of_range));
        } else if (bean.isHasSku()) {
            request(bean).getSkuInfo(bean.getLocalItemId(), String.valueOf(mStockType), "", storeId, view);
        } else {
            request(bean).updateCart(AppSession.getCustomerId() + "", bean.getLocalItemId(), "1", "0", 1, "", mStockType, "", view);
        }
    }

    public void removeFromCart(View view, int position, GoodsBean bean, String storeId) {
        if (bean.getItemNum() <= 0) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.cannot_reduce_more));
        } else if (bean.isHasSku()) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.mul_commodity_can_only_be_removed_from_cart_tip));
        } else {
            request(bean).updateCart(AppSession.getCustomerId() + "", bean.getLocalItemId(), "1", "0", 0, "", mStockType, "", view);
        }
    }

    /**
     * A row's request is answered by a helper of its own, so its reply (and SKU sheet) counts for
     * that row's product even when another row was tapped meanwhile.
     */
    private ProSkuPresenter request(GoodsBean bean) {
        TakeAwayShopCartHelper request = new TakeAwayShopCartHelper(mActivity, mAdapter, mStockType);
        request.mGoods = bean;
        return request.mSkuPresenter;
    }

    @Override
    public void itemSkuInfo(ProSkuInfoBean skuInfo) {
        if (skuInfo.getStoreCount() == 0) {
            ToastUtil.show(mActivity, mActivity.getString(R.string.under_stock));
            return;
        }
        skuInfo.setLocalItemId(mGoods.getLocalItemId());
        skuInfo.setStockType(mStockType);
        NewProdetailSkuDialog dialog = new NewProdetailSkuDialog(mActivity);
        dialog.setSkuOperationListener(this);
        dialog.setDataAndOperationType(skuInfo, NewProdetailSkuDialog.OPERATION_TYPE_ADD_CART);
        dialog.show();
    }

    @Override
    public void addCart(Map<String, Object> params, Button button) {
        mSkuPresenter.updateCart(AppSession.getCustomerId() + "", mGoods.getLocalItemId(), params.get("ItemCount").toString(),
                params.get("SkuId").toString(), 1, params.get("ProcessingId").toString(), mStockType, "", button);
    }

    @Override
    public void takeAwayCartResult(String message, int itemNum, int cartNum) {
        mGoods.setItemNum(String.valueOf(itemNum));
        mAdapter.notifyDataSetChanged();
        CartManager.getInstance().refresh();
    }

    @Override
    public void contractError(int errorType, ResponseResult error, String errorInfo) {
        ToastUtil.show(mActivity, error.getMessage());
    }

    @Override
    public void buyNow(Map<String, Object> params, Button button) {
    }

    @Override
    public void addCartSuccess(int hasAddCartNum) {
    }

    @Override
    public void buyResult(String data) {
    }

    @Override
    public void getAreaListSuccess(String areaList) {
    }

    @Override
    public void getAreaListError() {
    }
}
