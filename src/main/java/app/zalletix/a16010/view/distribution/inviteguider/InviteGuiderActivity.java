/*
 * Shows the invite-a-guide page and lets the user share a recruit link. onCreateMvp sets up the
 * toolbar and the invite button, then asks the presenter to load page data. The presenter answers
 * through getPageDataSuccess or getPageDateFail. On success the loaded bean fills the titles, the
 * reward carousel and the optional invite card, and it is kept in a field. That stored bean is
 * what share2InviteGuider later reads to build the share content and link.
 */
package app.zalletix.a16010.view.distribution.inviteguider;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.modelWork.h5.ShareLinkHelper;
import app.zalletix.a16010.utils.HighlightUtils;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.customizedView.BargainSuccessView;
import app.zalletix.a16010.view.customizedView.RollingCarouselView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareCallback;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.view.ShareBoardConfig;

public class InviteGuiderActivity extends LdyBaseMvpActivity<InviteGuiderContract.View, InviteGuiderPresenter> implements InviteGuiderContract.View {

    @LayoutRes
    private final static int PAGE_LAYOUT_RES_ID = R.layout.activity_invite_guider;
    private final static int MIN_SHOW_ROLLING_SIZE = 3;//轮播数据的最小条数
    /**
     * Set only by getPageDataSuccess when it receives a non-null bean. It stays null until then,
     * and while it is null the invite button does nothing.
     */
    private InviteGuiderBean mInviteGuiderBean;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mTvPageTitle;
    @Bind(R.id.toolbar_right_iv)
    ImageView mIvTip;
    //轮播
    @Bind(R.id.invite_guider_rolling_view)
    RollingCarouselView mRollingCarouselView;
    //成为导购
    @Bind(R.id.invite_guider_to_be_tv)
    TextView mTvTobe;
    @Bind(R.id.invite_guider_invite_intro_tv)
    TextView mTvTitle;
    @Bind(R.id.invite_guider_invite_tip_tv)
    TextView mTvSubTitle;
    @Bind(R.id.invite_guider_card_cl)
    ConstraintLayout mClLifeProfit;
    @Bind(R.id.invite_guider_invite_title_tv)
    TextView mTvInviteTitle;
    @Bind(R.id.invite_guider_invite_subtitle_tv)
    TextView mTvInviteSubTitle;

    //邀请导购
    @Bind(R.id.invite_guider_invite_tv)
    TextView mTvInviteGuider;

    @NonNull
    @Override
    public InviteGuiderPresenter createPresenter() {
        return new InviteGuiderPresenter(this);
    }

    /**
     * Views are wired before the data request starts, so tapping a button before the response
     * arrives is harmless. The help icon and back navigation already work, and sharing is skipped
     * because the bean is still null.
     */
    @Override
    protected void onCreateMvp() {
        setImmersion();
        initView();
        initData();
    }

    @Override
    public void setImmersion() {
        // Marks the toolbar as the title bar for the immersion handling, so the page content is
        // laid out below it.
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    private void initView() {
        initToolbar();
        initInviteGuiderBtn();
    }

    //初始化邀请按钮事件
    private void initInviteGuiderBtn() {
        mTvInviteGuider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //邀请好友
                share2InviteGuider();
            }
        });
    }

    //初始化返回事件
    private void initToolbar() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        mIvTip.setVisibility(View.VISIBLE);
        mIvTip.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_help));
        mIvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BadgeUtils.showHelp(InviteGuiderActivity.this);
            }
        });
    }

    private void initData() {
        getPresenter().loadPageData();
    }

    @Override
    public void getPageDataSuccess(InviteGuiderBean inviteGuiderBean) {
        if (inviteGuiderBean != null) {
            mInviteGuiderBean = inviteGuiderBean;
            mTvPageTitle.setText(String.format("邀请%s", inviteGuiderBean.getGuiderAlias()));
            //动态配置列表
            setRollView(inviteGuiderBean);
            mTvTobe.setText(String.format(" 成为%s ", inviteGuiderBean.getGuiderAlias()));
            mTvTitle.setText(inviteGuiderBean.getTitle());
            // The reward amount inside the subtitle is coloured with main_color, so it stands out
            // from the rest of the sentence.
            mTvSubTitle.setText(HighlightUtils.highlight(inviteGuiderBean.getSubTitle(), inviteGuiderBean.getRewardAmount(), ContextCompat.getColor(this, R.color.main_color)));


            // The whole invite card depends on the invite subtitle. When the subtitle is empty or
            // null the card is hidden, and its title and highlighted percent are never set.
            String inviteSubTitle = inviteGuiderBean.getInviteSubTitle();
            if (TextUtils.isEmpty(inviteSubTitle)) {
                mClLifeProfit.setVisibility(View.GONE);
            } else {
                mClLifeProfit.setVisibility(View.VISIBLE);
                mTvInviteSubTitle.setText(HighlightUtils.highlight(inviteSubTitle, inviteGuiderBean.getPercent(), ContextCompat.getColor(this, R.color.main_color)));
                mTvInviteTitle.setText(inviteGuiderBean.getInviteTitle());
            }
        }
    }

    /**
     * The carousel is only filled when the award list has more than MIN_SHOW_ROLLING_SIZE entries.
     * With 4 entries, four views are built. With 3 or fewer entries the carousel is left
     * unchanged.
     */
    private void setRollView(InviteGuiderBean inviteGuiderBean) {
        List<InviteGuiderBean.RewardBean> list = inviteGuiderBean.getAwardList();
        if (list.size() > MIN_SHOW_ROLLING_SIZE) {
            List<View> views = new ArrayList<>();
            for (int i = 0, len = list.size(); i < len; i++) {
                BargainSuccessView view = new BargainSuccessView(this);
                // Each item view fills the carousel's size and shows one award's title and head
                // picture. Items appear in the same order as the award list.
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setContent(list.get(i).getTitle());
                view.setHead(list.get(i).getPicUrl());
                views.add(view);
            }
            mRollingCarouselView.setViews(views);
        }
    }

    @Override
    public void getPageDateFail(@NonNull String errorMsg) {
        showToast(errorMsg);
    }


    /**
     * Builds the share content from the stored bean and opens the share board over the platforms
     * returned for 0. Each completion code is passed on to handleShareResultByStatusCode.
     */
    private void share2InviteGuider() {
        if (mInviteGuiderBean != null) {
            ShareContent shareContent = new ShareContent();

            shareContent.setTitle(mInviteGuiderBean.getShareTitle());
            shareContent.setContent(mInviteGuiderBean.getShareSummary());
            // Falls back to the session's logo URL when the bean has no business logo, so the
            // shared picture is never empty text.
            shareContent.setPicUrl(TextUtils.isEmpty(mInviteGuiderBean.getBusinessLogo())
                    ? AppSession.getLogoUrl() : mInviteGuiderBean.getBusinessLogo());
            // The link is the session base URL plus the recruit path, with the signed-in user's
            // business id and store id as query values. It is then passed through
            // ShareLinkHelper.buildShareUrl.
            shareContent.setLinkUrl(ShareLinkHelper.buildShareUrl(AppSession.getBaseUrl()
                    + "/shoppingGuideRecruit?tmallShopId="
                    + AppSession.userInfo.getBusinessId() + "&storeId=" + AppSession.userInfo.getStoreId()));
            Platform[] allPlatform = ShareImageProvider.getPlatforms(0);
            ShareBoardConfig dialog = new ShareBoardConfig(mContext);
            dialog.setHint("", "分享至");
            ShareDispatcher.share(mContext, shareContent, allPlatform, dialog, new ShareCallback() {
                @Override
                public void onShareComplete(int platformCode, Platform platform) {
                    handleShareResultByStatusCode(platformCode);
                }
            });
        }
    }

    /**
     * 通过状态码处理分享结果
     */
    private void handleShareResultByStatusCode(int platformCode) {
        // Codes 0 to 3 each show a toast for success, failure, cancel or link copied. Any other
        // code falls through and shows nothing.
        switch (platformCode) {
            case 0:
                showToast("分享成功");
                break;
            case 1:
                showToast("分享失败");
                break;
            case 2:
                showToast("取消分享");
                break;
            case 3:
                showToast("链接已复制");
                break;
        }
    }
}
