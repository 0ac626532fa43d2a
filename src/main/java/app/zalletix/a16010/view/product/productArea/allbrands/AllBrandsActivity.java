/*
 * Shows the brands of one brand class as a pull-to-refresh list grouped under sticky letter
 * headers, with a side alphabet bar that jumps to a letter's first brand. Intent extras choose the
 * class id and the title. The refresh listener asks the presenter to load brands, and the
 * presenter answers through the success or failure callback, which fills the adapter. The alphabet
 * bar relies on the presenter's letter index, built from the same sorted list the adapter holds,
 * so its positions line up with the list rows. Tapping a brand opens the brand prefecture screen
 * for that brand and the session store.
 */
package app.zalletix.a16010.view.product.productArea.allbrands;

import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.productList.GoodsAllBrandBean;
import app.zalletix.a16010.view.customizedView.AllBrandsStickyHeadItemDecoration;
import app.zalletix.a16010.view.product.productArea.brand.BrandPrefectureRcyActivity;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.convert.ValueConverter;
import com.u1city.androidframe.customView.alphabeticalList.AlphabeticalBar;

import java.util.List;

/**
 * 所有品牌页面
 */
public class AllBrandsActivity extends LdyBaseMvpActivity<AllBrandsContract.View, AllBrandsPresenter>
        implements AllBrandsContract.View {

    // 页面布局
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_all_brands;
    // 品牌条目布局
    @LayoutRes
    private static final int BRAND_ITEM_LAYOUT_RES_ID = R.layout.item_all_brands;
    // 品牌分类id
    public static final String INTENT_KEY_BRAND_CLASS_ID = "BrandClassId";
    /**
     * Used when the intent carries no class id or an empty one.
     */
    private static final String DEFAULT_BRAND_CLASS_ID = "0";
    // 品牌分类名
    public static final String INTENT_KEY_BRAND_NAME = "BrandName";
    private static final String DEFAULT_BRAND_NAME = "全部品牌";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private String mBrandClassId;
    private String mBrandName;
    @Bind(R.id.all_brands_srl)
    SmartRefreshLayout mRefreshLayout;
    @Bind(R.id.all_brands_rv)
    RecyclerView mRvAllBrands;
    @Bind(R.id.all_brands_alphabar)
    AlphabeticalBar mAlphabeticalBar;
    @Bind(R.id.all_brands_center_tv)
    TextView mTvCenter;

    private AllBrandsItemAdapter mBrandsItemAdapter;

    @Override
    protected void onCreateMvp() {
        setImmersion();
        getIntentData();
        initView();
        initData();
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mBrandClassId = intent.getStringExtra(INTENT_KEY_BRAND_CLASS_ID);
        mBrandName = intent.getStringExtra(INTENT_KEY_BRAND_NAME);
        // Missing and empty extras both fall back to the defaults, so the toolbar and the request
        // never get an empty value.
        if (TextUtils.isEmpty(mBrandClassId)) {
            mBrandClassId = DEFAULT_BRAND_CLASS_ID;
        }
        if (TextUtils.isEmpty(mBrandName)) {
            mBrandName = DEFAULT_BRAND_NAME;
        }
    }

    private void initView() {
        initToolbar();
        initSrlAndRv();
    }

    private void initToolbar() {
        setU1cityBaseToolBar(mToolbar, mBrandName);
    }

    private void initSrlAndRv() {
        // The list can't be touched during a refresh, and the header doesn't push the content
        // down.
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadAllBrandsData();
            }
        });

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvAllBrands.setLayoutManager(layoutManager);

        mBrandsItemAdapter = new AllBrandsItemAdapter(BRAND_ITEM_LAYOUT_RES_ID);
        mBrandsItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                go2BrandPrefectureAct(position);
            }
        });
        // Headers group rows by their sort letter; a row without one falls under the group id "-1"
        // with an empty header text.
        mRvAllBrands.addItemDecoration(new AllBrandsStickyHeadItemDecoration(this,
                new AllBrandsStickyHeadItemDecoration.DecorationCallback() {
                    @Override
                    public String getGroupId(int position) {
                        String sortLetters = mBrandsItemAdapter.getData().get(position).getSortLetters();
                        return TextUtils.isEmpty(sortLetters) ? "-1" : sortLetters;
                    }

                    @Override
                    public String getGroupFirstLine(int position) {
                        String sortLetters = mBrandsItemAdapter.getData().get(position).getSortLetters();
                        return TextUtils.isEmpty(sortLetters) ? "" : sortLetters;
                    }
                }));
        mRvAllBrands.setAdapter(mBrandsItemAdapter);

        mAlphabeticalBar.setOnTouchingLetterChangedListener(new AlphabeticalBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                mTvCenter.setText(letter);
                mTvCenter.setVisibility(View.VISIBLE);
                // The presenter returns -1 for a letter with no brand, in which case the list
                // stays where it is.
                int position = getPresenter().getPositionOfLetter(letter);
                if (position >= 0) {
                    mRvAllBrands.scrollToPosition(position);
                    // An offset of 0 places the group's first brand at the top edge of the list
                    // rather than anywhere in view.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onLetterChangeEnd() {
                // The centre letter is shown only while the finger is on the bar.
                mTvCenter.setVisibility(View.GONE);
            }
        });
    }

    private void loadAllBrandsData() {
        getPresenter().loadBrands(mBrandClassId);
    }

    /**
     * 跳转品牌专区页面
     */
    private void go2BrandPrefectureAct(int i) {
        // The brand id comes from the adapter row at the clicked position, and the store id from
        // the session user info.
        Intent intent = new Intent(this, BrandPrefectureRcyActivity.class);
        intent.putExtra("isBrand", "brand");
        intent.putExtra("CURRENT_BRAND_ID", ValueConverter.convert(mBrandsItemAdapter.getData().get(i).getBrandId()));
        intent.putExtra("CURRENT_BRAND_STOREID", ValueConverter.convert(AppSession.userInfo.getStoreId()));
        startActivity(intent);
    }

    private void initData() {
        // Shows the refresh header and fires the refresh listener, which makes the first load.
        mRefreshLayout.autoRefresh();
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @NonNull
    @Override
    public AllBrandsPresenter createPresenter() {
        // The presenter gets this activity as its context and casts it to RxAppCompatActivity when
        // scheduling requests, so this activity must be one.
        return new AllBrandsPresenter(this);
    }

    @Override
    public void getBrandsListSuccess(List<GoodsAllBrandBean> data) {
        // 更新适配器列表数据
        mRefreshLayout.setEnableRefresh(true);
        // Stops the refresh header whatever the data; the presenter has already sorted the list
        // and rebuilt the letter index, so alphabet jumps match these rows.
        mRefreshLayout.finishRefresh();
        mBrandsItemAdapter.isUseEmpty(true);// 如果没有数据,显示空页面
        mBrandsItemAdapter.setNewData(data);// setNewData会把之前旧数据清空，如果是第一次设置数据用这个方法
        mBrandsItemAdapter.loadMoreEnd();// 没有下一页
    }

    @Override
    public void getBrandsListFail() {
        // 获取不到品牌列表数据的处理：
        mRefreshLayout.setEnableRefresh(true);// 恢复刷新功能
        // Old rows stay in place on failure, so the list and the presenter's previous letter index
        // still agree.
        mRefreshLayout.finishRefresh();
        mBrandsItemAdapter.isUseEmpty(true);// 如果没有数据,显示空页面
    }

}
