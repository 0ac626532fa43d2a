/*
 * Binds the custom page's toolbar, title, share button, tab strip and pager from the layout into
 * the activity's fields, and clears them again on unbind.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CustomPageActivity$$ViewBinder<T extends CustomPageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with an error naming the field when the id is absent from the
    // layout, so all five views must exist.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv' and method 'onViewClicked'");
    target.toolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    // A DebouncingOnClickListener ignores repeated clicks in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'slidingTabs'");
    target.slidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'slidingTabs'");
    view = finder.findRequiredView(source, R.id.main_vp, "field 'mainVp'");
    target.mainVp = finder.castView(view, R.id.main_vp, "field 'mainVp'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the activity no longer holds its views.
    target.toolbarTitle = null;
    target.toolbarRightIv = null;
    target.toolbar = null;
    target.slidingTabs = null;
    target.mainVp = null;
  }
}
