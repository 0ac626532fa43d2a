/*
 * Binds the four toolbar and tab views of FoundCustomPageFragment from its inflated layout into
 * the fragment's annotated fields, and clears them again on unbind. Each field is first looked up
 * as a required view and then cast to the field's declared type. The quoted field name is passed
 * to both calls to label the error raised for a missing or wrongly typed view.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class FoundCustomPageFragment$$ViewBinder<T extends FoundCustomPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mSlidingTabs'");
    target.mSlidingTabs = finder.castView(view, R.id.sliding_tabs, "field 'mSlidingTabs'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
    target.mViewpager = finder.castView(view, R.id.viewpager, "field 'mViewpager'");
  }

  @Override
  public void unbind(T target) {
    // Setting every bound field to null drops the fragment's references to views that belong to a
    // destroyed view hierarchy.
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mSlidingTabs = null;
    target.mViewpager = null;
  }
}
