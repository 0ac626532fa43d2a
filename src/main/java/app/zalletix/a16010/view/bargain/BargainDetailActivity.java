/*
 * Shows one bargain fetched by BargainDetailPresenter and redraws the screen from each reply in
 * getCustomerBargainDetail. That reply fills in the goods, prices, helpers and status, starts the
 * countdown for a running bargain, and asks the presenter for the other bargains of its type,
 * which arrive in getBargainList. A CountdownFinishEvent on the EventBus triggers a fresh detail
 * load. Registering before the first load and unregistering in onDestroy bracket all of these
 * callbacks.
 */
package app.zalletix.a16010.view.bargain;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.model.event.BarginDetailEvent;
import app.zalletix.a16010.model.event.CountdownFinishEvent;
import app.zalletix.a16010.model.javabean.bargain.BargainDetailBean;
import app.zalletix.a16010.model.javabean.bargain.BargainListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.module.common.ResponseResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The progress of one of the customer's bargains (extra bargainDetailId): the goods and the price
 * now, the time left, the helpers' cuts and more bargain goods; a changed SKU is told in a dialog,
 * and an ended bargain to the bargain goods screen.
 */
public class BargainDetailActivity extends LdyBaseMvpActivity<BargainDetailContract.View, BargainDetailPresenter>
        implements BargainDetailContract.View {
    public static final String EXTRA_ID = "bargainDetailId";
    private String mBargainDetailId;
    private TextView mStatusTv;
    private BargainDetailTimeCountView mTimeCountView;
    private BargainDetailHelpCutAdapter mHelpCutAdapter;
    private BargainDetailMoreGoodsAdapter mMoreGoodsAdapter;

    /**
     * Implemented by whoever shows a ShareWithPosterDialog. saveSuccess gets the saved JPEG's
     * path, saveFail reports a failed draw or write, and shareCompleted gets the share platform's
     * result code.
     */
    public interface Save2AlbumCallback {
        void saveSuccess(String filePathName);

        void saveFail();

        void shareCompleted(int value);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_bargain_detail;
    }

    @NonNull
    @Override
    public BargainDetailPresenter createPresenter() {
        return new BargainDetailPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "砍价详情");
        // getStringExtra gives null when the extra is missing; the value is passed as it is to
        // every detail load.
        mBargainDetailId = getIntent().getStringExtra(EXTRA_ID);
        mStatusTv = (TextView) findViewById(R.id.tv_bargain_status);
        mTimeCountView = (BargainDetailTimeCountView) findViewById(R.id.time_count_view);
        mHelpCutAdapter = new BargainDetailHelpCutAdapter(R.layout.item_bargain_help_cut);
        RecyclerView helpers = (RecyclerView) findViewById(R.id.rv_help_cut);
        helpers.setLayoutManager(new LinearLayoutManager(this));
        helpers.setAdapter(mHelpCutAdapter);
        mMoreGoodsAdapter = new BargainDetailMoreGoodsAdapter(R.layout.item_bargain_more_goods);
        RecyclerView moreGoods = (RecyclerView) findViewById(R.id.rv_more_goods);
        // The more-goods list is a grid of two columns.
        moreGoods.setLayoutManager(new GridLayoutManager(this, 2));
        moreGoods.setAdapter(mMoreGoodsAdapter);
        mMoreGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BargainListBean.BargainListBeanItem item = mMoreGoodsAdapter.getData().get(position);
                // Opens the tapped goods by its local item id and bargain id; the two empty
                // strings are passed as given.
                BadgeUtils.startBargainGoodsDetail(BargainDetailActivity.this, item.getLocalItemId(), item.getBargainId(), "", "");
            }
        });
        // Registered before the first load, so a countdown ending at any time afterwards reloads
        // the detail.
        EventBus.getDefault().register(this);
        getPresenter().getCustomerBargainDetail(mBargainDetailId);
    }

    @Override
    public void getCustomerBargainDetail(BargainDetailBean bean) {
        ImageLoader.getInstance().displayImage(bean.getPicUrl(), R.drawable.ic_default_pro_bg, (ImageView) findViewById(R.id.iv_goods));
        ((TextView) findViewById(R.id.tv_goods_title)).setText(bean.getTitle());
        ((TextView) findViewById(R.id.tv_goods_price)).setText("当前价 ¥" + bean.getCurrentPrice() + "  底价 ¥" + bean.getBargainPrice());
        ((TextView) findViewById(R.id.tv_bargain_amount)).setText("已砍 ¥" + bean.getBargainAmount());
        // Replaces the helpers list on every load.
        mHelpCutAdapter.setNewData(bean.getCustomerList());
        // Status 1 means running and shows the countdown. Status 2 reads as success, and any other
        // value as ended, with the countdown hidden.
        if (bean.getBargainStatus() == 1) {
            mStatusTv.setText("砍价进行中，剩余时间");
            mTimeCountView.setTime(bean);
        } else {
            mStatusTv.setText(bean.getBargainStatus() == 2 ? "砍价成功" : "砍价已结束");
            mTimeCountView.setVisibility(View.GONE);
        }
        // Status 3 also posts BarginDetailEvent(true) on the EventBus.
        if (bean.getBargainStatus() == 3) {
            EventBus.getDefault().post(new BarginDetailEvent(true));
        }
        // Checked on every load, so a reload after the countdown can show the dialog again.
        if (bean.getSkuChanged() == 1) {
            new BargainSkuChangeDialog(this).show();
        }
        // Each detail load restarts the more-goods list from its first page, excluding the bargain
        // shown.
        getPresenter().getMoreBargainList(true, bean.getBargainType(), bean.getBargainId());
    }

    @Override
    public void getCustomerBargainDetailFail(ResponseResult error) {
        // A failed load only puts the server's message into the status line.
        mStatusTv.setText(error.getMessage());
    }

    @Override
    public void getBargainList(Boolean isRefresh, BargainListBean bargainListBean) {
        // The page received replaces the grid, whatever isRefresh says.
        mMoreGoodsAdapter.setNewData(bargainListBean.getBargainList());
    }

    @Override
    public void getBargainListFail(ResponseResult error) {
    }

    @Override
    public void getError() {
    }

    /**
     * The time ran out: the bargain's state is asked again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountdownFinishEvent event) {
        // Reloads the same bargain id; the reply's new status decides whether the countdown view
        // is hidden.
        getPresenter().getCustomerBargainDetail(mBargainDetailId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the EventBus delivery, so no reload reaches a destroyed
        // activity.
        mTimeCountView.cancelTime();
        EventBus.getDefault().unregister(this);
    }
}
