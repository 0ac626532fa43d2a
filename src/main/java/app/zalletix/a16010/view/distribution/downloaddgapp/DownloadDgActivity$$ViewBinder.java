/*
 * Connects eight views of a DownloadDgActivity layout to the matching fields of the target and
 * clears them again. These are the toolbar and its title, a resizable background image, a title,
 * the app logo and name, the download text and the floating-layer tip. bind must run after the
 * activity's content view is set so that every id can be found.
 */
package app.zalletix.a16010.view.distribution.downloaddgapp;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.view.customView.ResizableImageView;

import butterknife.ButterKnife;

public class DownloadDgActivity$$ViewBinder<T extends app.zalletix.a16010.view.distribution.downloaddgapp.DownloadDgActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required. A missing id fails with the quoted field description, and
        // castView reports that description on a type mismatch, so a renamed layout id shows up as
        // soon as the activity binds.
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvPageTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mTvPageTitle'"), R.id.toolbar_title, "field 'mTvPageTitle'");
        // The background is typed as ResizableImageView, so the layout element with this id must
        // be that class or a subclass, or the cast fails.
        target.mIvBg = (ResizableImageView) finder.castView((View) finder.findRequiredView(source, R.id.download_dg_bg_iv, "field 'mIvBg'"), R.id.download_dg_bg_iv, "field 'mIvBg'");
        target.mTvDownTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.download_dg_title_tv, "field 'mTvDownTitle'"), R.id.download_dg_title_tv, "field 'mTvDownTitle'");
        target.mIvAppLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.download_dg_app_icon_iv, "field 'mIvAppLogo'"), R.id.download_dg_app_icon_iv, "field 'mIvAppLogo'");
        target.mTvAppName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.download_dg_app_name_tv, "field 'mTvAppName'"), R.id.download_dg_app_name_tv, "field 'mTvAppName'");
        target.mTbDownload = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.download_dg_download_tv, "field 'mTbDownload'"), R.id.download_dg_download_tv, "field 'mTbDownload'");
        target.mTvFloatingLayerTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.download_dg_floating_layer_tip_tv, "field 'mTvFloatingLayerTip'"), R.id.download_dg_floating_layer_tip_tv, "field 'mTvFloatingLayerTip'");
    }

    @Override
    public void unbind(T target) {
        // Clearing all eight fields drops the target's references to the view hierarchy once the
        // activity is done with it.
        target.mToolbar = null;
        target.mTvPageTitle = null;
        target.mIvBg = null;
        target.mTvDownTitle = null;
        target.mIvAppLogo = null;
        target.mTvAppName = null;
        target.mTbDownload = null;
        target.mTvFloatingLayerTip = null;
    }
}
