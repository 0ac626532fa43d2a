/*
 * Connects the view fields of InviteGuiderActivity to the matching views in its layout, and clears
 * them again. bind asks the Finder for each of eleven ids in the given source, requires each one
 * to be present, and casts it to the field's declared type before assigning it. unbind sets the
 * same eleven fields back to null. bind can only succeed once the layout holding these ids exists
 * in the source, and it must run before the activity reads any of these fields.
 */
package app.zalletix.a16010.view.distribution.inviteguider;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.view.customizedView.RollingCarouselView;

import butterknife.ButterKnife;

public class InviteGuiderActivity$$ViewBinder<T extends InviteGuiderActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * The text passed with each id names the target field, so a missing view or a view of the
     * wrong type is reported against that field. castView checks the found view against the
     * field's type, and only then is the plain cast applied for the assignment.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mToolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvPageTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_title, "field 'mTvPageTitle'"), R.id.toolbar_title, "field 'mTvPageTitle'");
        target.mIvTip = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_right_iv, "field 'mIvTip'"), R.id.toolbar_right_iv, "field 'mIvTip'");
        target.mRollingCarouselView = (RollingCarouselView) finder.castView((View) finder.findRequiredView(source, R.id.invite_guider_rolling_view, "field 'mRollingCarouselView'"), R.id.invite_guider_rolling_view, "field 'mRollingCarouselView'");
        target.mTvTobe = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_guider_to_be_tv, "field 'mTvTobe'"), R.id.invite_guider_to_be_tv, "field 'mTvTobe'");
        target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_guider_invite_intro_tv, "field 'mTvTitle'"), R.id.invite_guider_invite_intro_tv, "field 'mTvTitle'");
        target.mTvSubTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_guider_invite_tip_tv, "field 'mTvSubTitle'"), R.id.invite_guider_invite_tip_tv, "field 'mTvSubTitle'");
        target.mClLifeProfit = (ConstraintLayout) finder.castView((View) finder.findRequiredView(source, R.id.invite_guider_card_cl, "field 'mClLifeProfit'"), R.id.invite_guider_card_cl, "field 'mClLifeProfit'");
        target.mTvInviteTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_guider_invite_title_tv, "field 'mTvInviteTitle'"), R.id.invite_guider_invite_title_tv, "field 'mTvInviteTitle'");
        target.mTvInviteSubTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_guider_invite_subtitle_tv, "field 'mTvInviteSubTitle'"), R.id.invite_guider_invite_subtitle_tv, "field 'mTvInviteSubTitle'");
        target.mTvInviteGuider = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.invite_guider_invite_tv, "field 'mTvInviteGuider'"), R.id.invite_guider_invite_tv, "field 'mTvInviteGuider'");
    }

    /**
     * Clears exactly the fields that bind filled, so the activity stops holding references to its
     * views. Any code that touches these fields after this point sees null and must check for it.
     */
    @Override
    public void unbind(T target) {
        target.mToolbar = null;
        target.mTvPageTitle = null;
        target.mIvTip = null;
        target.mRollingCarouselView = null;
        target.mTvTobe = null;
        target.mTvTitle = null;
        target.mTvSubTitle = null;
        target.mClLifeProfit = null;
        target.mTvInviteTitle = null;
        target.mTvInviteSubTitle = null;
        target.mTvInviteGuider = null;
    }
}
