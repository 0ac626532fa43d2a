/*
 * Centered dialog that lists an order's gifts that are no longer valid, each with its picture,
 * title, count, SKU and reason, under a title taken from the bean's gift tips. show(bean) fills
 * the list and opens the dialog. The return button always closes it. The continue button hands the
 * click to the listener set by setClickListener, which then decides whether to close it.
 */
package app.zalletix.a16010.view.order.orderDetail;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.center.ViewStyler;
import app.zalletix.a16010.model.javabean.order.OrderGoodsBean;
import app.zalletix.a16010.model.javabean.order.OrderPayImmediateBean;
import app.zalletix.a16010.view.customizedView.common.CommonRecyclerDecoration;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.List;

/**
 * 赠品失效提示对话框
 *
 */

public class GiftDisabledDialog extends Dialog {

    @Bind(R.id.title_tv)
    TextView titleTv;
    @Bind(R.id.goods_rv)
    RecyclerView goodsRv;
    @Bind(R.id.main_ll)
    LinearLayout mainLl;

    /**
     * Set by setClickListener; when it is null, continue behaves like return.
     */
    private View.OnClickListener mClickListener;
    private Context mContext;
    private GoodsAdapter mGoodsAdapter;

    /**
     * Only this constructor sets mContext and runs init, which inflates the layout with it, so
     * this order matters.
     */
    public GiftDisabledDialog(@NonNull Context context) {
        this(context, android.R.style.Theme_Dialog);
        mContext = context;
        init();
    }

    public GiftDisabledDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GiftDisabledDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Unbinding nulls titleTv, goodsRv and mainLl, and show(bean) writes to titleTv, so call this
     * only when the dialog will not be used again.
     */
    public void destroy() {
        ButterKnife.unbind(this);
    }

    private void init() {
        Window dialogWindow = getWindow();
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        View dView = LayoutInflater.from(mContext).inflate(R.layout.dialog_gift_disabled, null);
        setContentView(dView);
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);

        ButterKnife.bind(this);

        // Rounded white card with a 5 dp corner radius, converted to pixels for the screen
        // density, e.g. 15 px at density 3.
        ViewStyler.getInstance().setRoundBackground(mainLl, SizeUtils.dp2px(5), R.color.white);
        goodsRv.setLayoutManager(new LinearLayoutManager(mContext));
        goodsRv.addItemDecoration(new CommonRecyclerDecoration(LinearLayoutManager.VERTICAL, Color.parseColor("#dddddd")));
        goodsRv.setHasFixedSize(true);
        mGoodsAdapter = new GoodsAdapter(null);
        goodsRv.setAdapter(mGoodsAdapter);
    }

    public void setClickListener(View.OnClickListener listener) {
        mClickListener = listener;
    }

    public void show(final OrderPayImmediateBean bean) {
        // For a null bean or an empty gift list nothing changes and the dialog is not shown.
        if (bean == null || CollectionUtils.isEmpty(bean.getGiftItemList())) return;
        // With empty tips the title keeps the text it already had, either the layout's text or the
        // last tips set.
        if (!StringUtils.isEmpty((CharSequence) bean.getGiftTips())) {
            titleTv.setText(bean.getGiftTips());
        }
        mGoodsAdapter.setNewData(bean.getGiftItemList());
        show();
    }

    // <editor-fold defaultstate="collapsed" desc="点击事件">
    @OnClick({R.id.return_tv, R.id.continue_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.return_tv:
                dismiss();
                break;
            case R.id.continue_tv:
                // When a listener is set, continue does not dismiss. The listener receives the
                // continue view and must close the dialog itself if needed.
                if (mClickListener != null) {
                    mClickListener.onClick(view);
                } else {
                    dismiss();
                }
                break;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="helper">
    private class GoodsAdapter extends BaseQuickAdapter<OrderGoodsBean, BaseViewHolder> {

        /**
         * Starts with no data until show(bean) sets the gift list.
         */
        public GoodsAdapter(@Nullable List<OrderGoodsBean> data) {
            super(R.layout.item_gift_disabled_goods, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderGoodsBean item) {
            final ImageView ivPic = helper.getView(R.id.pic_iv);
            ImageLoader.getInstance().displayImage(item.getPicPath(), ivPic);
            helper.setText(R.id.name_tv, item.getTitle());
            // The count is prefixed with X, e.g. num 2 shows as X2.
            helper.setText(R.id.num_tv, "X" + item.getNum());
            helper.setText(R.id.sku_tv, item.getProductSKU());
            helper.setText(R.id.reason_tv, item.getGiftInvalidTips());
        }
    }
    // </editor-fold>
}
