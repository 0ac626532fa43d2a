/*
 * Connects the shopkeeper home screen's layout views to the activity's fields and click handler,
 * and releases them again. bind looks up each view by resource id in the given source, casts it to
 * the field's declared type and stores it on the target. Twelve ids also get a debounced listener,
 * and each listener forwards every click to the target's one clickBiz method, which branches on
 * the view id. unbind clears the same twenty-two fields, so the activity no longer holds the
 * views. bind must run after the layout is inflated and before the activity reads any of these
 * fields.
 */
package app.zalletix.a16010.view.distribution.shopkeeperhome;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded to the activity, so both methods can reach its package-visible view fields and its
 * clickBiz method directly, without reflection.
 */
public class ShopKeeperHomeActivity$$ViewBinder<T extends ShopKeeperHomeActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup. Each assignment replaces it, so each listener has to
    // be attached right after its own lookup, before the next one.
    View view;
    // findRequiredView raises an error instead of returning null. A layout missing any of these
    // ids therefore stops binding at that point rather than leaving a null field behind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTvPageTitle'");
    target.mTvPageTitle = finder.castView(view, R.id.toolbar_title, "field 'mTvPageTitle'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_portrait_iv, "field 'mIvPortrait'");
    target.mIvPortrait = finder.castView(view, R.id.shopkeeper_home_portrait_iv, "field 'mIvPortrait'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_keeper_name_tv, "field 'mTvKeeperName'");
    target.mTvKeeperName = finder.castView(view, R.id.shopkeeper_home_keeper_name_tv, "field 'mTvKeeperName'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_invite_code_tv, "field 'mTvInviteCode'");
    target.mTvInviteCode = finder.castView(view, R.id.shopkeeper_home_invite_code_tv, "field 'mTvInviteCode'");
    // This view is both a stored field and a click source, which is why the description names
    // both. The listener below is attached to this same view object.
    view = finder.findRequiredView(source, R.id.shopkeeper_home_invite_tv, "field 'mTvContactInvite' and method 'clickBiz'");
    target.mTvContactInvite = finder.castView(view, R.id.shopkeeper_home_invite_tv, "field 'mTvContactInvite'");
    // DebouncingOnClickListener keeps one enabled flag shared by all its instances and re-enables
    // it through a post to the main thread. A second tap on any debounced view before that post
    // runs is dropped, so a fast double tap cannot open the dialog twice or start two pages.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is passed through so that clickBiz can tell the twelve sources apart by
        // their id.
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_withdrawable_amount_tv, "field 'mTvWithDrawableCommission'");
    target.mTvWithDrawableCommission = finder.castView(view, R.id.shopkeeper_home_withdrawable_amount_tv, "field 'mTvWithDrawableCommission'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_accumulative_commission_tv, "field 'mTvAccumulateCommission'");
    target.mTvAccumulateCommission = finder.castView(view, R.id.shopkeeper_home_accumulative_commission_tv, "field 'mTvAccumulateCommission'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_waiting_settled_commission_tv, "field 'mTvWaitSetteledCommission'");
    target.mTvWaitSetteledCommission = finder.castView(view, R.id.shopkeeper_home_waiting_settled_commission_tv, "field 'mTvWaitSetteledCommission'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_sale_amount_tv, "field 'mTvSaleAmount'");
    target.mTvSaleAmount = finder.castView(view, R.id.shopkeeper_home_sale_amount_tv, "field 'mTvSaleAmount'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_invite_reward_rl, "field 'mRlInviteReward'");
    target.mRlInviteReward = finder.castView(view, R.id.shopkeeper_home_invite_reward_rl, "field 'mRlInviteReward'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_invite_keeper_title_tv, "field 'mTvRewardTitle'");
    target.mTvRewardTitle = finder.castView(view, R.id.shopkeeper_home_invite_keeper_title_tv, "field 'mTvRewardTitle'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_invite_keeper_award_tv, "field 'mTvRewardIntro'");
    target.mTvRewardIntro = finder.castView(view, R.id.shopkeeper_home_invite_keeper_award_tv, "field 'mTvRewardIntro'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_accumulative_invite_num_tv, "field 'mTvAccumulativeInviteNum'");
    target.mTvAccumulativeInviteNum = finder.castView(view, R.id.shopkeeper_home_accumulative_invite_num_tv, "field 'mTvAccumulativeInviteNum'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_promote_rl, "field 'mRlPromotionRoot'");
    target.mRlPromotionRoot = finder.castView(view, R.id.shopkeeper_home_promote_rl, "field 'mRlPromotionRoot'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_promotion_condition_tip_tv, "field 'mTvPromotionConIntro'");
    target.mTvPromotionConIntro = finder.castView(view, R.id.shopkeeper_home_promotion_condition_tip_tv, "field 'mTvPromotionConIntro'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_promotion_intro_rv, "field 'mRvUpgradeIntro'");
    target.mRvUpgradeIntro = finder.castView(view, R.id.shopkeeper_home_promotion_intro_rv, "field 'mRvUpgradeIntro'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_keeper_compare_rv, "field 'mRvKeeperCmp'");
    target.mRvKeeperCmp = finder.castView(view, R.id.shopkeeper_home_keeper_compare_rv, "field 'mRvKeeperCmp'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_keeper_compare_tv, "field 'mTvKeeperCmp'");
    target.mTvKeeperCmp = finder.castView(view, R.id.shopkeeper_home_keeper_compare_tv, "field 'mTvKeeperCmp'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_bottom_download_dg_apk_rl, "field 'mRlBottomDownLoadDgApk'");
    target.mRlBottomDownLoadDgApk = finder.castView(view, R.id.shopkeeper_home_bottom_download_dg_apk_rl, "field 'mRlBottomDownLoadDgApk'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_bottom_tip_tv, "field 'mTvDownTip'");
    target.mTvDownTip = finder.castView(view, R.id.shopkeeper_home_bottom_tip_tv, "field 'mTvDownTip'");
    view = finder.findRequiredView(source, R.id.shopkeeper_home_bottom_dg_icon_iv, "field 'mIvLogo'");
    target.mIvLogo = finder.castView(view, R.id.shopkeeper_home_bottom_dg_icon_iv, "field 'mIvLogo'");
    // From here on, views are looked up only to receive a listener. No field stores them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.shopkeeper_home_close_down_dg_apk_iv, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_invite_code_copy_tv, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_withdraw_tv, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_see_promotion_intro_tv, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_see_my_right_tv, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_bottom_download_tv, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_invite_reward_right_rl, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    // This container and the waiting-settled container further down lead to the same branch in
    // clickBiz, but each needs its own listener.
    view = finder.findRequiredView(source, R.id.shopkeeper_home_accumulative_commission_ll, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_sale_amount_ll, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shopkeeper_home_waiting_settled_commission_ll, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
    // Last of the twelve listeners. The set of ids here matches the id list in the activity's
    // OnClick annotation, and any id added there needs a matching lookup in this method.
    view = finder.findRequiredView(source, R.id.shopkeeper_home_invite_reward_left_rl, "method 'clickBiz'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBiz(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the twenty-two fields that bind assigned, in the same order. After this the
    // activity must not read these fields until bind runs again. The listeners stay attached to
    // the views themselves.
    target.mToolbar = null;
    target.mTvPageTitle = null;
    target.mIvPortrait = null;
    target.mTvKeeperName = null;
    target.mTvInviteCode = null;
    target.mTvContactInvite = null;
    target.mTvWithDrawableCommission = null;
    target.mTvAccumulateCommission = null;
    target.mTvWaitSetteledCommission = null;
    target.mTvSaleAmount = null;
    target.mRlInviteReward = null;
    target.mTvRewardTitle = null;
    target.mTvRewardIntro = null;
    target.mTvAccumulativeInviteNum = null;
    target.mRlPromotionRoot = null;
    target.mTvPromotionConIntro = null;
    target.mRvUpgradeIntro = null;
    target.mRvKeeperCmp = null;
    target.mTvKeeperCmp = null;
    target.mRlBottomDownLoadDgApk = null;
    target.mTvDownTip = null;
    target.mIvLogo = null;
  }
}
