/*
 * Pages the brand's goods into a vertical list through the presenter, with the SmartRefreshLayout
 * driving both pull-to-refresh and pull-up loading. onCreateMvp wires the list and both listeners,
 * then starts the first load. Each load reads the brand id and store id from the intent and passes
 * the refresh flag to the presenter, which answers through getBrandGoodsSuccess or
 * getBrandGoodsFail. The adapter's data is the shared state: its size against the reported total
 * decides whether more pages can still load.
 */
package app.zalletix.a16010.view.product.productArea.brand;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.utils.EmptyViewBuilder;
import app.zalletix.a16010.view.product.productList.GoodsListAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * A brand's area (extras isBrand "brand", CURRENT_BRAND_ID, CURRENT_BRAND_STOREID): the brand's
 * goods, a page at a time; a row opens its product.
 */
public class BrandPrefectureRcyActivity extends LdyBaseMvpActivity<BrandPrefectureContract.View, BrandPrefecturePresenter>
        implements BrandPrefectureContract.View {
    private SmartRefreshLayout mRefreshLayout;
    private GoodsListAdapter mAdapter;

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_brand_prefecture;
    }

    @NonNull
    @Override
    public BrandPrefecturePresenter createPresenter() {
        return new BrandPrefecturePresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), "品牌专区");
        RecyclerView list = (RecyclerView) findViewById(R.id.brand_prefecture_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new GoodsListAdapter();
        mAdapter.setEmptyView(new EmptyViewBuilder(this).setImage(R.drawable.empty_image_product_list)
                .setTitle(getString(R.string.no_related_goods_tips)).build());
        // The empty view stays off until the first reply arrives, so an empty list only shows the
        // no-goods image once a load has actually come back.
        mAdapter.isUseEmpty(false);
        list.setAdapter(mAdapter);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.brand_prefecture_srl);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull to refresh turns load-more back on, since an earlier last page switched
                // it off.
                mRefreshLayout.setLoadmoreFinished(false);
                load(true);
            }
        });
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                load(false);
            }
        });
        // autoRefresh fires the refresh listener above, so the first page takes the same path as a
        // user's pull.
        mRefreshLayout.autoRefresh();
    }

    private void load(boolean isRefresh) {
        getPresenter().loadBrandGoods(isRefresh, getIntent().getStringExtra("CURRENT_BRAND_ID"), getIntent().getStringExtra("CURRENT_BRAND_STOREID"));
    }

    @Override
    public void getBrandGoodsSuccess(boolean isRefresh, List<GoodsBean> goods, int total) {
        // Both spinners are finished whichever kind of load ran, so this one handler serves
        // refresh and load-more alike.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
        mAdapter.isUseEmpty(true);
        if (isRefresh) {
            mAdapter.setNewData(goods);
        } else {
            mAdapter.addData(goods);
        }
        // Load-more is switched off once the rows held reach the total; e.g. total 25 with 20 rows
        // leaves it on, and a next page of 5 brings 25 and turns it off.
        mRefreshLayout.setLoadmoreFinished(mAdapter.getData().size() >= total);
    }

    @Override
    public void getBrandGoodsFail() {
        // A failure keeps the rows already shown and leaves load-more as it was, so a further pull
        // can try again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadmore();
    }
}
