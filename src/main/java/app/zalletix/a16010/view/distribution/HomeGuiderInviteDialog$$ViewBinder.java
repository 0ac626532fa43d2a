/*
 * Connects the views of a HomeGuiderInviteDialog layout to its six @Bind fields and clears them
 * again.
 */
package app.zalletix.a16010.view.distribution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class HomeGuiderInviteDialog$$ViewBinder<T extends app.zalletix.a16010.view.distribution.HomeGuiderInviteDialog> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent from the
        // layout. castView reports the same description if the view has the wrong type, so a
        // layout change surfaces at bind time rather than as a later null.
        target.mTvTitle1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title1, "field 'mTvTitle1'"), R.id.tv_title1, "field 'mTvTitle1'");
        target.mTvTitle2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title2, "field 'mTvTitle2'"), R.id.tv_title2, "field 'mTvTitle2'");
        target.mTvTitleHint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title_hint, "field 'mTvTitleHint'"), R.id.tv_title_hint, "field 'mTvTitleHint'");
        target.mIvInviteBg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_invite_bg, "field 'mIvInviteBg'"), R.id.iv_invite_bg, "field 'mIvInviteBg'");
        target.mCloseIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.close_iv, "field 'mCloseIv'"), R.id.close_iv, "field 'mCloseIv'");
        target.mTvGoInvite = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_go_invite, "field 'mTvGoInvite'"), R.id.tv_go_invite, "field 'mTvGoInvite'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field releases the view references, so a dismissed dialog's target no
        // longer holds its layout.
        target.mTvTitle1 = null;
        target.mTvTitle2 = null;
        target.mTvTitleHint = null;
        target.mIvInviteBg = null;
        target.mCloseIv = null;
        target.mTvGoInvite = null;
    }
}
