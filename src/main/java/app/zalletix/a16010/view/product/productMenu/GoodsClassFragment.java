/*
 * Hosts the goods category screen, made of a row of category, brand and supplier tabs, a search
 * row, and a content area whose child fragments change when a tab is chosen. onViewCreated first
 * sets up the tab row from the goods system type, then the title, and then adds a
 * ClassificationFragment as the starting content. GoodsCategoryIndicator reports each tab choice
 * to typeTopListener, which hides the existing children and then shows the matching one or creates
 * it the first time. onResume and onPause report the page to StatService, and the search row opens
 * NewProSearchActivity.
 */
package app.zalletix.a16010.view.product.productMenu;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseFragment;
import app.zalletix.a16010.center.ViewStyler;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.classification.classificationandbrands.BrandsFragment;
import app.zalletix.a16010.view.classification.classificationandbrands.ClassificationFragment;
import app.zalletix.a16010.view.product.productSearch.NewProSearchActivity;
import app.zalletix.a16010.view.productList.GoodsCategoryIndicator;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

public class GoodsClassFragment extends LdyBaseFragment implements GoodsCategoryIndicator.TopIndicatorListener {

    private static final String TAG = "GoodsClassFragment";
    @Bind(R.id.fragment_goods_operate_ll)
    View operateLl;
    @Bind(R.id.goods_search_layout)
    LinearLayout mGoodsSearchLayout;
    //类别筛选(分类 品牌 供应商)
    @Bind(R.id.fragment_goods_new_type_rl) View categoryIndicatorRl;
    @Bind(R.id.fragment_goods_new_type_Tv) TextView typeTv;
    @Bind(R.id.fragment_goods_new_type_indicator_v) View typeIndicator;
    @Bind(R.id.fragment_goods_new_brand_rl) View brandIndicatorRl;
    @Bind(R.id.fragment_goods_new_brand_Tv) TextView brandTv;
    @Bind(R.id.fragment_goods_new_brand_indicator_v) View brandIndicator;
    @Bind(R.id.fragment_goods_supplier_rl) View supplierIndicatorRl;
    @Bind(R.id.fragment_goods_supplier_Tv) TextView supplierTv;
    @Bind(R.id.fragment_goods_supplier_indicator_v) View supplierIndicator;

    //标题搜索
    @Bind(R.id.title_search_btn) Button searchBtn;
    @Bind(R.id.title_search_rl) View searchRl;

    /**
     * The indicator is created once and reused if initTopIndicator runs again; only the listener
     * is set again.
     */
    private GoodsCategoryIndicator topIndicator;

    /**
     * This fragment is created in onViewCreated, while brandsFragment is only created the first
     * time the brand tab is chosen.
     */
    private ClassificationFragment mClassificationFragment;   //分类Fragment
    private BrandsFragment brandsFragment; //品牌Fragment

    @Override
    protected void onViewCreated() {
        initTopIndicator();
        initTitle();

        // Because the classification child is added here, the category branch in typeTopListener
        // only needs to show it, unlike the brand branch.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        mClassificationFragment = new ClassificationFragment();
        transaction.add(R.id.fragment_goods_content, mClassificationFragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name must be passed to onPageEnd in onPause so the two calls pair up.
        StatService.onPageStart(getActivity(), "商品分类");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(getActivity(), "商品分类");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_goods_class;
    }

    @Override
    public void setImmersion() {
        getImmersion()
                .titleBar(mGoodsSearchLayout, true);
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void butterKnifeBind(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected void butterKnifeUnBind() {
        super.butterKnifeUnBind();
        ButterKnife.unbind(this);
    }

    private void initTitle() {
        // Only the rounded search row is used, because onClick handles only title_search_rl; the
        // plain button is hidden.
        searchBtn.setVisibility(View.GONE);
        searchRl.setVisibility(View.VISIBLE);
        ViewStyler.getInstance().setRoundBackground(searchRl, 100, Color.parseColor("#ececec"));
    }

    /**
     * 商品分类(分类 品牌 供应商)初始化
     */
    private void initTopIndicator() {
        // Any value other than 2, 3, 5 or 6 falls through to default and leaves each row's
        // visibility as the layout declares it.
        switch (LocationUtils.getGoodsSystemType()) {
            case 2:
                operateLl.setVisibility(View.GONE);
                break;
            //为只有品牌商品体系
            case 3:
                operateLl.setVisibility(View.VISIBLE);
                categoryIndicatorRl.setVisibility(View.VISIBLE);
                brandIndicatorRl.setVisibility(View.VISIBLE);
                supplierIndicatorRl.setVisibility(View.GONE);
                break;
            //为只有供应商商品体系
            case 5:
                operateLl.setVisibility(View.VISIBLE);
                categoryIndicatorRl.setVisibility(View.VISIBLE);
                brandIndicatorRl.setVisibility(View.GONE);
                supplierIndicatorRl.setVisibility(View.VISIBLE);
                break;
            //为品牌加供应商商品体系
            case 6:
                operateLl.setVisibility(View.VISIBLE);
                categoryIndicatorRl.setVisibility(View.VISIBLE);
                brandIndicatorRl.setVisibility(View.VISIBLE);
                supplierIndicatorRl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // The indicator is built and its listener registered even for type 2, where the whole row
        // is hidden.
        if (topIndicator == null) {
            topIndicator = new GoodsCategoryIndicator(getActivity(), typeTv, typeIndicator, brandTv,
                    brandIndicator, categoryIndicatorRl,brandIndicatorRl,supplierIndicatorRl, supplierTv, supplierIndicator);
        }
        topIndicator.setTopIndicatorListener(this);
    }

    @Override
    public void typeTopListener(String typeName) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Every existing child is hidden first, so at most one is visible after the commit. For a
        // name other than "分类" or "品牌", all children stay hidden and the content area is empty.
        hideFragment(transaction);
        if ("分类".equals(typeName)) { //分类
            if (mClassificationFragment != null)
                transaction.show(mClassificationFragment);
        } else if ("品牌".equals(typeName)) { //品牌
            if (brandsFragment != null)
                transaction.show(brandsFragment);
            else {
                // The brand fragment is created and added to the same container the first time
                // only; later choices just show it again, so it keeps its state.
                brandsFragment = new BrandsFragment();
                transaction.add(R.id.fragment_goods_content, brandsFragment);
            }
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (mClassificationFragment != null)
            transaction.hide(mClassificationFragment);
        if (brandsFragment != null)
            transaction.hide(brandsFragment);
    }

    @OnClick({R.id.title_search_rl})
    void onClick(View v) {
        switch (v.getId()) {
            //标题搜索
            case R.id.title_search_rl:
                MobclickAgent.onEvent(getActivity(), "goodsSearchEvent");
                startActivity(new Intent(getActivity(), NewProSearchActivity.class), false);
                break;
        }
    }
}
