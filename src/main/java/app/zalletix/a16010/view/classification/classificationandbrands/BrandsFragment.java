/*
 * Shows brand classes as a four-column grid, where each class gets a full-width title row followed
 * by its brand tiles and an optional "more" tile. Pull-to-refresh and the adapter's load-more both
 * call loadBrandsData, and the presenter answers through loadBrandsDataSuccess or
 * loadBrandsDataFail. getAllData flattens each response into one list of entities, which replaces
 * the adapter data on refresh and is appended otherwise. The first load comes from lazyLoadData,
 * which starts the refresh and so the refresh listener. Tapping a tile opens either the full brand
 * list of its class or a single brand's page.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.CheckResult;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.productList.GoodsBrandEntity;
import app.zalletix.a16010.model.javabean.productList.GoodsBrandResponse;
import app.zalletix.a16010.utils.EmptyViewBuilder;
import app.zalletix.a16010.view.customizedView.common.LoadMoreFooterView;
import app.zalletix.a16010.view.product.productArea.allbrands.AllBrandsActivity;
import app.zalletix.a16010.view.product.productArea.brand.BrandPrefectureRcyActivity;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.convert.ValueConverter;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class BrandsFragment extends LdyBaseMvpFragment<BrandsContract.View, BrandsPresenter> implements BrandsContract.View {

    @Bind(R.id.brands_srl)
    SmartRefreshLayout mSmartRefreshLayout;
    @Bind(R.id.brands_rv)
    RecyclerView mRecyclerView;

    //一行Item数量
    private static final int ITEM_COLUMN = 4;
    private BrandsItemAdapter mBrandsItemAdapter;
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.fragment_brands_in_classification;
    @LayoutRes
    private static final int HEAD_VIEW_LAYOUT_RES_ID = R.layout.head_brand_in_classification;

    @Override
    @NonNull
    public BrandsPresenter createPresenter() {
        return new BrandsPresenter(mContext);
    }

    @Override
    protected void onViewCreatedMvp() {
        initSrl();
        initRv();
    }

    private void initSrl() {
        // The content stays in place while the header is pulled, and it takes no touches until the
        // refresh finishes.
        mSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        mSmartRefreshLayout.setDisableContentWhenRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadBrandsData(true);
            }

        });
    }

    /**
     * true asks for a fresh first page, false for the next page.
     */
    private void loadBrandsData(boolean isRefresh) {
        getPresenter().loadBrandsData(isRefresh);
    }

    private void initRv() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, ITEM_COLUMN);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The adapter starts with no data; setNewData fills it on the first successful refresh.
        mBrandsItemAdapter = new BrandsItemAdapter(null);
        mBrandsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                handleBrandItemClick(position);
            }
        });
        // The adapter calls this listener for the next page; passing the RecyclerView ties it to
        // that list.
        mBrandsItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadBrandsData(false);
            }
        }, mRecyclerView);
        mBrandsItemAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // A title row spans all four columns and each brand tile takes one, so a class
                // with six brands takes one full row, then a row of four and a row of two.
                return BrandsItemLayoutType.DATA == mBrandsItemAdapter.getData().get(position).getItemType() ? 1 : ITEM_COLUMN;
            }
        });

        // The header view sits above the data rows and opens the full brand list when tapped.
        mBrandsItemAdapter.addHeaderView(getHeadView());
        // 添加空视图
        EmptyViewBuilder emptyViewBuilder = new EmptyViewBuilder(getContext()).setImage(R.drawable.empty_image_product_list)
                .setTitle(getContext().getResources().getString(R.string.no_related_goods_tips));
        // All four item offsets are zeroed, so the grid adds no spacing between tiles.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 0;
                outRect.top = 0;
                outRect.left = 0;
                outRect.right = 0;
                super.getItemOffsets(outRect, view, parent, state);
            }
        });

        mBrandsItemAdapter.setEmptyView(emptyViewBuilder.build());
        // 数据返回前不显示空视图
        mBrandsItemAdapter.isUseEmpty(false);
        LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView();
        mBrandsItemAdapter.setLoadMoreView(loadMoreFooterView);
        mRecyclerView.setAdapter(mBrandsItemAdapter);
    }

    private void handleBrandItemClick(int position) {
        // Only DATA items react to taps; title rows are ignored.
        int itemType = BrandsItemLayoutType.DATA;
        GoodsBrandEntity goodsBrandEntity = mBrandsItemAdapter.getData().get(position);
        if (itemType == goodsBrandEntity.getItemType()) {
            Intent intent;
            // A more tile opens the full brand list of its class, passing the class id and name.
            // Any other tile opens that brand's page, passing the brand id and the session store
            // id, both converted by ValueConverter.
            if (goodsBrandEntity.isMore()) {
                intent = new Intent(getActivity(), AllBrandsActivity.class);
                intent.putExtra("BrandClassId", goodsBrandEntity.getBrandClassId());
                intent.putExtra("BrandName", goodsBrandEntity.getBrandClassName());
                startActivity(intent, false);
            } else {
                intent = new Intent(getActivity(), BrandPrefectureRcyActivity.class);
                intent.putExtra("isBrand", "brand");
                intent.putExtra("CURRENT_BRAND_ID", ValueConverter.convert(goodsBrandEntity.getBrandId()));
                intent.putExtra("CURRENT_BRAND_STOREID", ValueConverter.convert(AppSession.userInfo.getStoreId()));
                startActivity(intent, false);
            }
        }
    }

    private View getHeadView() {
        // The view is inflated with a null parent, so the root's layout_* attributes are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(HEAD_VIEW_LAYOUT_RES_ID, null);
        view.findViewById(R.id.brand_head_cl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This entry to the all-brands page passes no class id or name.
                startActivity(new Intent(getActivity(), AllBrandsActivity.class));
            }
        });
        return view;
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void lazyLoadData() {
        // autoRefresh shows the refresh header and fires the listener set in initSrl, so the first
        // page loads through the same path as a pull.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void loadBrandsDataSuccess(GoodsBrandResponse goodsBrandResponse, boolean isRefresh) {
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
        // From now on an empty list shows the empty view, which was held back until data arrived.
        mBrandsItemAdapter.isUseEmpty(true);
        // An empty result clears the list on refresh and ends load-more.
        if (goodsBrandResponse != null && isResultNotEmpty(goodsBrandResponse)) {
            boolean isShowBrandName = goodsBrandResponse.getIsShowBrandName();
            // This is set before the data change, so the rows bound next use the server's choice.
            mBrandsItemAdapter.setShowBrandName(isShowBrandName);
            // 总数量
            int dataTotal = goodsBrandResponse.getTotal();
            List<GoodsBrandResponse.GoodsBrandTagBean> brandClassList = goodsBrandResponse.getBrandClassList();
            List<GoodsBrandEntity> goodsBrandEntityList = getAllData(brandClassList);
            if (isRefresh) {
                mBrandsItemAdapter.setNewData(goodsBrandEntityList);
            } else {
                mBrandsItemAdapter.addData(goodsBrandEntityList);
            }
            // The total count, the presenter's page size and the refresh flag go to checkLoadMore.
            checkLoadMore(isRefresh, mBrandsItemAdapter, dataTotal, getPresenter().getPageSize());
        } else if (isRefresh) {
            mBrandsItemAdapter.setNewData(new ArrayList<GoodsBrandEntity>());
        } else {
            // An empty next page means there is nothing more to load.
            mBrandsItemAdapter.loadMoreEnd();
        }
    }

    @CheckResult
    private List<GoodsBrandEntity> getAllData(List<GoodsBrandResponse.GoodsBrandTagBean> brandClassList) {
        //组装数据
        List<GoodsBrandEntity> list = new ArrayList();
        int size = brandClassList.size();
        for (int i = 0; i < size; i++) {
            List<GoodsBrandEntity> brandList = brandClassList.get(i).getBrandList();
            if (!CollectionUtils.isEmpty(brandList)) {
                String brandClassName = brandClassList.get(i).getBrandClassName();
                String brandClassId = brandClassList.get(i).getBrandClassId();
                boolean isShowMore = brandClassList.get(i).getIsShowMore();
                GoodsBrandEntity titleGoodsBrandEntity = new GoodsBrandEntity();
                titleGoodsBrandEntity.setItemType(BrandsItemLayoutType.HEAD);
                titleGoodsBrandEntity.setBrandClassName(brandClassName);
                list.add(titleGoodsBrandEntity);
                list.addAll(brandList);
                if (isShowMore) {    // 更多Item
                    // Removing the last brand keeps the class at its original tile count once the
                    // more tile is added.
                    list.remove(list.size() - 1);
                    GoodsBrandEntity moreItemEntity = new GoodsBrandEntity();
                    moreItemEntity.setMore(true);
                    moreItemEntity.setBrandClassName(brandClassName);
                    moreItemEntity.setBrandClassId(brandClassId);
                    list.add(moreItemEntity);
                }
            }
        }
        return list;
    }

    /**
     * True when at least one class has a brand; classes without brands are left out of the rows.
     */
    private boolean isResultNotEmpty(GoodsBrandResponse goodsBrandResponse) {
        // Returns false for a null response, an empty class list, or classes whose brand lists are
        // all empty; classes [empty, [b]] give true.
        if (null == goodsBrandResponse) {
            return false;
        }
        List<GoodsBrandResponse.GoodsBrandTagBean> brandClassList = goodsBrandResponse.getBrandClassList();
        if (!CollectionUtils.isEmpty(brandClassList)) {
            int size = brandClassList.size();
            for (int i = 0; i < size; i++) {
                List<GoodsBrandEntity> brandList = brandClassList.get(i).getBrandList();
                if (!CollectionUtils.isEmpty(brandList)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public void loadBrandsDataFail() {
        // After a failure the data is left as it is; the refresh state, the empty view and the
        // load-more state are reset.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.finishRefresh();
        mBrandsItemAdapter.isUseEmpty(true);
        mBrandsItemAdapter.loadMoreFail();
    }
}
