/*
 * Binds the activity's six view fields from a finder and source: each required view is looked up
 * by id, cast to its field's type and stored on the target. The back image also gets a debounced
 * click listener that calls onViewClicked. unbind nulls the same six fields, so bind must run
 * before those fields are used.
 */
package app.zalletix.a16010.view.video;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class VideoImageActivity$$ViewBinder<T extends VideoImageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the finder's failure message when the id is not
    // found in the source.
    view = finder.findRequiredView(source, R.id.vi_tab_layout, "field 'mViTabLayout'");
    target.mViTabLayout = finder.castView(view, R.id.vi_tab_layout, "field 'mViTabLayout'");
    view = finder.findRequiredView(source, R.id.vi_view_pager, "field 'mViViewPager'");
    target.mViViewPager = finder.castView(view, R.id.vi_view_pager, "field 'mViViewPager'");
    view = finder.findRequiredView(source, R.id.vi_back_iv, "field 'mViBackIv' and method 'onViewClicked'");
    target.mViBackIv = finder.castView(view, R.id.vi_back_iv, "field 'mViBackIv'");
    // The listener goes on the found view, the same object just stored in mViBackIv. Debouncing
    // drops rapid repeat clicks, so one burst of taps triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.portrait_layout, "field 'mPortraitLayout'");
    target.mPortraitLayout = finder.castView(view, R.id.portrait_layout, "field 'mPortraitLayout'");
    view = finder.findRequiredView(source, R.id.video_max_layout, "field 'mVideoMaxLayout'");
    target.mVideoMaxLayout = finder.castView(view, R.id.video_max_layout, "field 'mVideoMaxLayout'");
    view = finder.findRequiredView(source, R.id.landscape_layout, "field 'mLandscapeLayout'");
    target.mLandscapeLayout = finder.castView(view, R.id.landscape_layout, "field 'mLandscapeLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared. The click listener set in bind stays attached to the back view.
    target.mViTabLayout = null;
    target.mViViewPager = null;
    target.mViBackIv = null;
    target.mPortraitLayout = null;
    target.mVideoMaxLayout = null;
    target.mLandscapeLayout = null;
  }
}
