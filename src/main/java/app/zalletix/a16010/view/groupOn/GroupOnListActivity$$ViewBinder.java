/*
 * Finds toolbar, tab_layout and vp_group_on in the source and assigns them, cast to Toolbar,
 * TabLayout and ViewPager, to the matching GroupOnListActivity fields; unbind sets all three back
 * to null. Each lookup is required, so a layout missing one of these ids fails with the field
 * named in the description string.
 */
package app.zalletix.a16010.view.groupOn;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class GroupOnListActivity$$ViewBinder<T extends GroupOnListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.<Toolbar>castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.<TabLayout>castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.vp_group_on, "field 'mViewPager'");
    target.mViewPager = finder.<ViewPager>castView(view, R.id.vp_group_on, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
