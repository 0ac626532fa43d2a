/*
 * Fills PrivilegeIntroActivity's four view fields from its layout and clears them again. bind
 * finds each id with findRequiredView and casts it to the field's type, so a layout missing one of
 * these ids fails at binding time, with the quoted field name in the error. unbind sets the same
 * four fields back to null.
 */
package app.zalletix.a16010.view.distribution.myprivilege;

import android.view.View;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;

public class PrivilegeIntroActivity$$ViewBinder<T extends PrivilegeIntroActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.my_privilege_intro_level_name_tv, "field 'mTvLevelName'");
    target.mTvLevelName = finder.castView(view, R.id.my_privilege_intro_level_name_tv, "field 'mTvLevelName'");
    view = finder.findRequiredView(source, R.id.my_privilege_intro_title_tv, "field 'mTvPrivilegeTitle'");
    target.mTvPrivilegeTitle = finder.castView(view, R.id.my_privilege_intro_title_tv, "field 'mTvPrivilegeTitle'");
    view = finder.findRequiredView(source, R.id.my_privilege_intro_rv, "field 'mRvPrivileges'");
    target.mRvPrivileges = finder.castView(view, R.id.my_privilege_intro_rv, "field 'mRvPrivileges'");
  }

  /**
   * Must clear every field that bind sets, so the activity no longer holds its view references
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvLevelName = null;
    target.mTvPrivilegeTitle = null;
    target.mRvPrivileges = null;
  }
}
