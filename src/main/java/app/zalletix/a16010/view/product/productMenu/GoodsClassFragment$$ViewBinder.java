/*
 * Connects GoodsClassFragment's view fields to views in the inflated layout and wires the search
 * row's click to the fragment's onClick, following ButterKnife's ViewBinder contract. bind looks
 * up each view with findRequiredView, which fails with an error naming the described field if the
 * id is absent. Fields typed more narrowly than View go through castView. unbind nulls every field
 * that bind set, so the fragment keeps no view references after teardown.
 */
package app.zalletix.a16010.view.product.productMenu;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class GoodsClassFragment$$ViewBinder<T extends GoodsClassFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fragment_goods_operate_ll, "field 'operateLl'");
        target.operateLl = view;
        view = finder.findRequiredView(source, R.id.fragment_goods_new_type_rl, "field 'categoryIndicatorRl'");
        target.categoryIndicatorRl = view;
        view = finder.findRequiredView(source, R.id.fragment_goods_new_type_Tv, "field 'typeTv'");
        // castView checks the found view against the field's declared type, here TextView, and
        // fails with the same field description if it does not match.
        target.typeTv = finder.castView(view, R.id.fragment_goods_new_type_Tv, "field 'typeTv'");
        view = finder.findRequiredView(source, R.id.fragment_goods_new_type_indicator_v, "field 'typeIndicator'");
        target.typeIndicator = view;
        view = finder.findRequiredView(source, R.id.fragment_goods_new_brand_rl, "field 'brandIndicatorRl'");
        target.brandIndicatorRl = view;
        view = finder.findRequiredView(source, R.id.fragment_goods_new_brand_Tv, "field 'brandTv'");
        target.brandTv = finder.castView(view, R.id.fragment_goods_new_brand_Tv, "field 'brandTv'");
        view = finder.findRequiredView(source, R.id.fragment_goods_new_brand_indicator_v, "field 'brandIndicator'");
        target.brandIndicator = view;
        view = finder.findRequiredView(source, R.id.fragment_goods_supplier_rl, "field 'supplierIndicatorRl'");
        target.supplierIndicatorRl = view;
        view = finder.findRequiredView(source, R.id.fragment_goods_supplier_Tv, "field 'supplierTv'");
        target.supplierTv = finder.castView(view, R.id.fragment_goods_supplier_Tv, "field 'supplierTv'");
        view = finder.findRequiredView(source, R.id.fragment_goods_supplier_indicator_v, "field 'supplierIndicator'");
        target.supplierIndicator = view;
        view = finder.findRequiredView(source, R.id.title_search_btn, "field 'searchBtn'");
        target.searchBtn = finder.castView(view, R.id.title_search_btn, "field 'searchBtn'");
        // The description names both the field and onClick, so a missing view reports both users
        // of this id.
        view = finder.findRequiredView(source, R.id.title_search_rl, "field 'searchRl' and method 'onClick'");
        target.searchRl = view;
        // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a
        // quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_search_layout, "field 'mGoodsSearchLayout'");
        target.mGoodsSearchLayout = finder.castView(view, R.id.goods_search_layout, "field 'mGoodsSearchLayout'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays attached to the search row view.
        target.operateLl = null;
        target.categoryIndicatorRl = null;
        target.typeTv = null;
        target.typeIndicator = null;
        target.brandIndicatorRl = null;
        target.brandTv = null;
        target.brandIndicator = null;
        target.supplierIndicatorRl = null;
        target.supplierTv = null;
        target.supplierIndicator = null;
        target.searchBtn = null;
        target.searchRl = null;
        target.mGoodsSearchLayout = null;
    }
}
