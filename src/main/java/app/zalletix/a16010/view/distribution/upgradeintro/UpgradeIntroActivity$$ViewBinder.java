/*
 * ButterKnife binder for UpgradeIntroActivity. bind looks up the toolbar, the tip text and the
 * intro list in the given source and assigns them to the activity's package-visible fields. unbind
 * clears those same fields again.
 */
package app.zalletix.a16010.view.distribution.upgradeintro;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class UpgradeIntroActivity$$ViewBinder<T extends UpgradeIntroActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field name in its message when the id is absent,
        // so each of these ids must exist in the activity's layout.
        target.mToolbar = finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTvIntroTip = finder.castView((View) finder.findRequiredView(source, R.id.keeper_upgrade_intro_tip_tv, "field 'mTvIntroTip'"), R.id.keeper_upgrade_intro_tip_tv, "field 'mTvIntroTip'");
        target.mRvUpgradeIntro = finder.castView((View) finder.findRequiredView(source, R.id.keeper_upgrade_intro_rv, "field 'mRvUpgradeIntro'"), R.id.keeper_upgrade_intro_rv, "field 'mRvUpgradeIntro'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be collected after unbinding; the activity must not
        // touch them once this has run.
        target.mToolbar = null;
        target.mTvIntroTip = null;
        target.mRvUpgradeIntro = null;
    }
}
