/*
 * Connects the activity's toolbar, tab strip and pager fields to their views in the inflated
 * layout, and clears them again on unbind.
 */
package app.zalletix.a16010.view.member.accountdetail;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class NewAccountDetailActivity$$ViewBinder<T extends NewAccountDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field name if the id is absent, and castView then
        // casts the found view to the field's declared type.
        target.mToolbar = finder.castView(finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mTlMain = finder.castView(finder.findRequiredView(source, R.id.account_detail_main_tl, "field 'mTlMain'"), R.id.account_detail_main_tl, "field 'mTlMain'");
        target.mVpMain = finder.castView(finder.findRequiredView(source, R.id.account_detail_main_vp, "field 'mVpMain'"), R.id.account_detail_main_vp, "field 'mVpMain'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the views be released once the target is unbound, so the target
        // must not use them afterwards.
        target.mToolbar = null;
        target.mTlMain = null;
        target.mVpMain = null;
    }
}
