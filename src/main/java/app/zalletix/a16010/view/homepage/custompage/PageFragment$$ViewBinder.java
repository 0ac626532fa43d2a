/*
 * Binds the PageFragment's list, refresh layout and shopping-cart widget from its layout into the
 * annotated fields. Each view is required and cast to its field's type, with the field name used
 * to label the error, and unbind clears all three fields.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.view.widgets.ShoppingCarView;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PageFragment$$ViewBinder<T extends PageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_rv, "field 'mMainRv'");
    target.mMainRv = finder.castView(view, R.id.main_rv, "field 'mMainRv'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.shop_cart_view, "field 'mShopCartView'");
    target.mShopCartView = finder.castView(view, R.id.shop_cart_view, "field 'mShopCartView'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the fragment from holding views after its view is gone.
    target.mMainRv = null;
    target.mRefreshLayout = null;
    target.mShopCartView = null;
  }
}
