/*
 * Copies each required view of the all-brands layout into the matching activity field and clears
 * those fields again. bind must run before the activity touches any of the five fields, and unbind
 * leaves all of them null.
 */
package app.zalletix.a16010.view.product.productArea.allbrands;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.customView.alphabeticalList.AlphabeticalBar;

public class AllBrandsActivity$$ViewBinder<T extends AllBrandsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      // findRequiredView raises an error naming the quoted field when the id is absent from the
      // layout, so binding stops at that view.
      target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
      target.mRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.all_brands_srl, "field 'mRefreshLayout'"), R.id.all_brands_srl, "field 'mRefreshLayout'");
      target.mRvAllBrands = finder.castView((View) finder.findRequiredView(source, R.id.all_brands_rv, "field 'mRvAllBrands'"), R.id.all_brands_rv, "field 'mRvAllBrands'");
      target.mAlphabeticalBar = finder.castView((View) finder.findRequiredView(source, R.id.all_brands_alphabar, "field 'mAlphabeticalBar'"), R.id.all_brands_alphabar, "field 'mAlphabeticalBar'");
      target.mTvCenter = finder.castView((View) finder.findRequiredView(source, R.id.all_brands_center_tv, "field 'mTvCenter'"), R.id.all_brands_center_tv, "field 'mTvCenter'");
    }

  @Override
  public void unbind(T target) {
      // Dropping the references lets the views be collected once the activity no longer holds
      // them.
      target.mToolbar = null;
      target.mRefreshLayout = null;
      target.mRvAllBrands = null;
      target.mAlphabeticalBar = null;
      target.mTvCenter = null;
    }
}
