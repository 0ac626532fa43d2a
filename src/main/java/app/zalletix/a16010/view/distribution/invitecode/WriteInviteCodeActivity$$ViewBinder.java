/*
 * Connects WriteInviteCodeActivity's view fields to its layout and clears them again. bind looks
 * up each of the ten views by resource id in the given source and casts it to the field's declared
 * type. unbind sets the same ten fields to null so the activity stops holding the views. bind
 * needs the layout to be in place first, since every lookup requires its id to exist.
 */
package app.zalletix.a16010.view.distribution.invitecode;

import butterknife.ButterKnife;

public class WriteInviteCodeActivity$$ViewBinder<T extends WriteInviteCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails at bind time if the id is absent, with the quoted field name in the
    // message, instead of leaving a null field. castView then converts the view to the field's
    // type, here Toolbar.
    target.mToolbar = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.toolbar, "field 'mToolbar'"), app.zalletix.a16010.R.id.toolbar, "field 'mToolbar'");
    target.mInvitationCodeExplainIv = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.invitation_code_explain_iv, "field 'mInvitationCodeExplainIv'"), app.zalletix.a16010.R.id.invitation_code_explain_iv, "field 'mInvitationCodeExplainIv'");
    // The field is mCodeView but the layout id is icv, so renaming either side means updating this
    // line to match.
    target.mCodeView = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.icv, "field 'mCodeView'"), app.zalletix.a16010.R.id.icv, "field 'mCodeView'");
    target.mBindInviter = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.bind_inviter, "field 'mBindInviter'"), app.zalletix.a16010.R.id.bind_inviter, "field 'mBindInviter'");
    target.mRecommendLl = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.recommend_ll, "field 'mRecommendLl'"), app.zalletix.a16010.R.id.recommend_ll, "field 'mRecommendLl'");
    target.mWechatNumTv = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.wechat_num_tv, "field 'mWechatNumTv'"), app.zalletix.a16010.R.id.wechat_num_tv, "field 'mWechatNumTv'");
    target.mCopyWechatNumTv = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.copy_wechat_num_tv, "field 'mCopyWechatNumTv'"), app.zalletix.a16010.R.id.copy_wechat_num_tv, "field 'mCopyWechatNumTv'");
    target.mWechatLl = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.wechat_ll, "field 'mWechatLl'"), app.zalletix.a16010.R.id.wechat_ll, "field 'mWechatLl'");
    target.mNoInviter = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.no_inviter, "field 'mNoInviter'"), app.zalletix.a16010.R.id.no_inviter, "field 'mNoInviter'");
    target.mWechatNumHintTv = finder.castView(finder.findRequiredView(source, app.zalletix.a16010.R.id.tv_wechat_num_hint, "field 'mWechatNumHintTv'"), app.zalletix.a16010.R.id.tv_wechat_num_hint, "field 'mWechatNumHintTv'");
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared in the same set that bind filled, so any field added to bind needs a
    // matching null here.
    target.mToolbar = null;
    target.mInvitationCodeExplainIv = null;
    target.mCodeView = null;
    target.mBindInviter = null;
    target.mRecommendLl = null;
    target.mWechatNumTv = null;
    target.mCopyWechatNumTv = null;
    target.mWechatLl = null;
    target.mNoInviter = null;
    target.mWechatNumHintTv = null;
  }
}
