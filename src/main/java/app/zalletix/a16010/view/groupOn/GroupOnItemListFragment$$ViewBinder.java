/*
 * Looks up recycler_view and refresh_layout in the given source and stores them, cast to
 * RecyclerView and SmartRefreshLayout, in the GroupOnItemListFragment fields; unbind sets both
 * back to null. findRequiredView fails with the given field description when either id is missing.
 */
package app.zalletix.a16010.view.groupOn;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GroupOnItemListFragment$$ViewBinder<T extends GroupOnItemListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.<SmartRefreshLayout>castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
