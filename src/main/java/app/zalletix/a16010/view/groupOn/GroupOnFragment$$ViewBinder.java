/*
 * Binds recycler_view from the layout source into GroupOnFragment.mRecyclerView, and sets that
 * field back to null on unbind so the fragment no longer holds the view after teardown.
 */
package app.zalletix.a16010.view.groupOn;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class GroupOnFragment$$ViewBinder<T extends GroupOnFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
