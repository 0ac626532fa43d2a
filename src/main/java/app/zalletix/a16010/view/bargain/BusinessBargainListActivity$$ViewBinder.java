/*
 * Looks up each required view of the bargain list screen by its resource id and stores it, cast to
 * the field's type, in the matching field of the activity. unbind later sets the same eight fields
 * back to null.
 */
package app.zalletix.a16010.view.bargain;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.u1city.androidframe.customView.AutoHeightViewPager;
import com.u1city.androidframe.customView.BannerViewPager;
import com.viewpagerindicator.CirclePageIndicator;

public class BusinessBargainListActivity$$ViewBinder<T extends app.zalletix.a16010.view.bargain.BusinessBargainListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    target.toolbarRightIv = finder.castView(view, R.id.toolbar_right_iv, "field 'toolbarRightIv'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.bvp_banner_groupon, "field 'mBannerViewPager'");
    target.mBannerViewPager = finder.castView(view, R.id.bvp_banner_groupon, "field 'mBannerViewPager'");
    view = finder.findRequiredView(source, R.id.indicator_groupon, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator_groupon, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.rlyt_head, "field 'mRlytHead'");
    target.mRlytHead = finder.castView(view, R.id.rlyt_head, "field 'mRlytHead'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarRightIv = null;
    target.mToolbar = null;
    target.mBannerViewPager = null;
    target.mIndicator = null;
    target.mRlytHead = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mRefreshLayout = null;
  }
}
