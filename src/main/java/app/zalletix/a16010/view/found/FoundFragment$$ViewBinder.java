/*
 * Fills FoundFragment's list and refresh-layout fields from the inflated views for ButterKnife,
 * and sets them back to null on unbind. findRequiredView throws, naming the field, if either id is
 * absent from the source view, so both ids must stay in the fragment's layout.
 */
package app.zalletix.a16010.view.found;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FoundFragment$$ViewBinder<T extends app.zalletix.a16010.view.found.FoundFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.mainEx = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.main_ex, "field 'mainEx'"), R.id.main_ex, "field 'mainEx'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragment_found_update_customer_ll, "field 'mSmartRefreshLayout'"), R.id.fragment_found_update_customer_ll, "field 'mSmartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mainEx = null;
    target.mSmartRefreshLayout = null;
  }
}
