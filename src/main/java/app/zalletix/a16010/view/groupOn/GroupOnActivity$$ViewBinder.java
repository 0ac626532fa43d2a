/*
 * Binds the group-on screen's nine view fields to views in the inflated layout and clears them
 * again. bind finds each view by id through the finder, casts it to the field's type and stores it
 * on the target. It also attaches a debounced click listener to the share icon that calls
 * onViewClick. unbind nulls the same nine fields.
 */
package app.zalletix.a16010.view.groupOn;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.view.customizedView.RollingCarouselView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.customView.AutoHeightViewPager;
import com.u1city.androidframe.customView.BannerViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class GroupOnActivity$$ViewBinder<T extends GroupOnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mToolbar = (android.support.v7.widget.Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
    View view;
    // The view is kept in a local because it serves twice: it is cast into toolbarRightIv and it
    // receives the click listener. That is why its text names both the field and the method.
    view = (View) finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv' and method 'onViewClick'");
    target.toolbarRightIv = (ImageView) finder.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    // The debouncing listener drops clicks that follow too quickly on an earlier one, so a rapid
    // double tap starts one share action, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mRollingView = (RollingCarouselView) finder.castView((View) finder.findRequiredView(source, R.id.rolling_carousel_start_groupon, "field 'mRollingView'"), R.id.rolling_carousel_start_groupon, "field 'mRollingView'");
    target.mTabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'");
    target.mViewPager = (AutoHeightViewPager) finder.castView((View) finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
    target.mBannerViewPager = (BannerViewPager) finder.castView((View) finder.findRequiredView(source, R.id.bvp_banner_groupon, "field 'mBannerViewPager'"), R.id.bvp_banner_groupon, "field 'mBannerViewPager'");
    target.mIndicator = (CirclePageIndicator) finder.castView((View) finder.findRequiredView(source, R.id.indicator_groupon, "field 'mIndicator'"), R.id.indicator_groupon, "field 'mIndicator'");
    target.mRlytHead = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rlyt_head, "field 'mRlytHead'"), R.id.rlyt_head, "field 'mRlytHead'");
    target.mRefreshLayout = (SmartRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.toolbarRightIv = null;
    target.mRollingView = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mBannerViewPager = null;
    target.mIndicator = null;
    target.mRlytHead = null;
    target.mRefreshLayout = null;
  }
}
