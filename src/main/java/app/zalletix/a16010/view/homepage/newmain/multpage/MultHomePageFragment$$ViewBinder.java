/*
 * Looks up three views of the home page layout by id and assigns them to MultHomePageFragment's
 * fields, then clears those fields on unbind. For each field, findRequiredView fails with an error
 * naming the field when the id is absent from the layout, and castView converts the found view to
 * the field's declared type.
 */
package app.zalletix.a16010.view.homepage.newmain.multpage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MultHomePageFragment$$ViewBinder<T extends MultHomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument is the description ButterKnife puts in its error message when the view is
    // missing.
    view = finder.findRequiredView(source, R.id.home_mult_page_srl, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = finder.castView(view, R.id.home_mult_page_srl, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.home_mult_page_rv, "field 'mRvMain'");
    target.mRvMain = finder.castView(view, R.id.home_mult_page_rv, "field 'mRvMain'");
    view = finder.findRequiredView(source, R.id.home_mult_page_fab_iv, "field 'mIvScroll2Top'");
    target.mIvScroll2Top = finder.castView(view, R.id.home_mult_page_fab_iv, "field 'mIvScroll2Top'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed views; any code touching
    // them after unbind sees null.
    target.mSmartRefreshLayout = null;
    target.mRvMain = null;
    target.mIvScroll2Top = null;
  }
}
