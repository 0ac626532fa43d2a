/*
 * Butter Knife binder that connects the RecyclerView field of BottomTabItemFragment to its layout
 * view and clears the field again on unbind.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class BottomTabItemFragment$$ViewBinder<T extends app.zalletix.a16010.view.customer.addressmanage.mapviewsearch.BottomTabItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id, so the fragment's layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.mapview_search_bottom_tab_frag_rv, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.mapview_search_bottom_tab_frag_rv, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
