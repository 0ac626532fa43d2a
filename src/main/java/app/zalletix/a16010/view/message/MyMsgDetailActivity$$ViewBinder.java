/*
 * Connects the message detail activity to its layout with Butter Knife's Finder. bind looks up
 * each of the twelve view ids in the source, casts each view to the type of its field and stores
 * it on the target. unbind sets those same twelve fields back to null. bind must therefore run
 * after the layout containing every id is in place, and the target's fields are only usable
 * between the two calls.
 */
package app.zalletix.a16010.view.message;

import android.view.View;

import app.zalletix.a16010.R;

public class MyMsgDetailActivity$$ViewBinder<T extends app.zalletix.a16010.view.message.MyMsgDetailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required, so one missing id stops binding. The quoted description names
   * the field in the error Butter Knife reports when a view is missing or has the wrong type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the id up once and casts that same view to the field's declared type. For
    // example, a TextView goes into toolbarTitle and a Toolbar into mToolbar.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.textDate, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.textDate, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.textSource, "field 'textSource'");
    target.textSource = finder.castView(view, R.id.textSource, "field 'textSource'");
    view = finder.findRequiredView(source, R.id.textContent, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.textContent, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.activity_my_msg_detail_feed_back_content_tv, "field 'feedBackContentTv'");
    target.feedBackContentTv = finder.castView(view, R.id.activity_my_msg_detail_feed_back_content_tv, "field 'feedBackContentTv'");
    view = finder.findRequiredView(source, R.id.feed_back_time_tv, "field 'feedBackTimeTv'");
    target.feedBackTimeTv = finder.castView(view, R.id.feed_back_time_tv, "field 'feedBackTimeTv'");
    // The feedback panel is stored as a LinearLayout and the feedback text view as a TextView. A
    // layout whose view under either id is of another class fails here during the cast.
    view = finder.findRequiredView(source, R.id.activity_my_msg_detail_feed_back_content_ll, "field 'feedBackContentLl'");
    target.feedBackContentLl = finder.castView(view, R.id.activity_my_msg_detail_feed_back_content_ll, "field 'feedBackContentLl'");
    view = finder.findRequiredView(source, R.id.tv_mymsgdetailcontent, "field 'textMsgContent'");
    target.textMsgContent = finder.castView(view, R.id.tv_mymsgdetailcontent, "field 'textMsgContent'");
    view = finder.findRequiredView(source, R.id.llyt_my_msg_detail_content, "field 'llytMyMsgDetailContent'");
    target.llytMyMsgDetailContent = finder.castView(view, R.id.llyt_my_msg_detail_content, "field 'llytMyMsgDetailContent'");
    view = finder.findRequiredView(source, R.id.layout_login_info, "field 'layoutLoginInfo'");
    target.layoutLoginInfo = finder.castView(view, R.id.layout_login_info, "field 'layoutLoginInfo'");
  }

  /**
   * Clears every field that bind set, so the target keeps no references to views from a layout
   * that is no longer used. After this call, reading any of these fields gives null.
   */
  @Override public void unbind(T target) {
    target.toolbarTitle = null;
    target.mToolbar = null;
    target.textTitle = null;
    target.textDate = null;
    target.textSource = null;
    target.textContent = null;
    target.feedBackContentTv = null;
    target.feedBackTimeTv = null;
    target.feedBackContentLl = null;
    target.textMsgContent = null;
    target.llytMyMsgDetailContent = null;
    target.layoutLoginInfo = null;
  }
}
