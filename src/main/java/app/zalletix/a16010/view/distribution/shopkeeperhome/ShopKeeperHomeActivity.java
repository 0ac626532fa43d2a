/*
 * Shows a shopkeeper's home screen: profile and invite code, commission figures, an invite-reward
 * panel, upgrade tips with two lists, and a bottom download bar. onCreateMvp sets up the toolbar
 * and both RecyclerView adapters, then asks the presenter to load data, and the presenter answers
 * through getShopkeeperHomeDataSuccess or getShopkeeperHomeDataFail. On success the bean is kept
 * in mShopkeeperHomeBean, which every set* method reads, and so do the inviter dialog and the two
 * detail pages. All taps arrive at clickBiz, which branches on the view id to copy the code, open
 * the dialog, start pages or hide the download bar.
 */
package app.zalletix.a16010.view.distribution.shopkeeperhome;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.view.distribution.ContactInviterDialog;
import app.zalletix.a16010.view.distribution.myprivilege.PrivilegeIntroActivity;
import app.zalletix.a16010.view.distribution.upgradeintro.UpgradeIntroActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.Component.imageLoader.gilde.RoundedCornersTransformation;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.image.ImageUrlUtils;

import java.util.List;

/**
 * @desc 店主主页-页面
 */
public class ShopKeeperHomeActivity extends LdyBaseMvpActivity<ShopKeeperHomeContract.View, ShopKeeperHomePresenter> implements ShopKeeperHomeContract.View {

    /**
     * Returned by setLayoutResId. Every id bound below must exist in this layout, or binding
     * fails.
     */
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_shopkeeper_home;
    /**
     * 默认标题
     */
    private static final String DEFAULT_PAGE_TITLE = "店主主页";

    /**
     * Package-visible rather than private so that the binder class in this package can assign
     * these fields.
     */
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mTvPageTitle;

    @Bind(R.id.shopkeeper_home_portrait_iv)
    ImageView           mIvPortrait;
    @Bind(R.id.shopkeeper_home_keeper_name_tv)
    TextView            mTvKeeperName;
    @Bind(R.id.shopkeeper_home_invite_code_tv)
    TextView            mTvInviteCode;
    @Bind(R.id.shopkeeper_home_invite_tv)
    TextView            mTvContactInvite;
    @Bind(R.id.shopkeeper_home_withdrawable_amount_tv)
    TextView            mTvWithDrawableCommission;
    @Bind(R.id.shopkeeper_home_accumulative_commission_tv)
    TextView            mTvAccumulateCommission;
    @Bind(R.id.shopkeeper_home_waiting_settled_commission_tv)
    TextView            mTvWaitSetteledCommission;
    @Bind(R.id.shopkeeper_home_sale_amount_tv)
    TextView            mTvSaleAmount;
    /**
     * Worked out once from 40dp when the class loads. It is used to ask for a portrait URL resized
     * to this pixel size.
     */
    private static final int PORTRAIT_SIZE = SizeUtils.dp2px( 40 );// 头像大小，dp值

    /**
     * 邀请有奖
     */
    @Bind(R.id.shopkeeper_home_invite_reward_rl)
    RelativeLayout    mRlInviteReward;
    @Bind(R.id.shopkeeper_home_invite_keeper_title_tv)
    TextView          mTvRewardTitle;
    @Bind(R.id.shopkeeper_home_invite_keeper_award_tv)
    TextView          mTvRewardIntro;
    @Bind(R.id.shopkeeper_home_accumulative_invite_num_tv)
    TextView          mTvAccumulativeInviteNum;
    /**
     * Fetched from the system service on the first copy and then reused.
     */
    private ClipboardManager    mClipboardManager;
    /**
     * Built on the first tap and reused afterwards, so it keeps the inviter name and QR code URL
     * from the bean held at that first tap.
     */
    private ContactInviterDialog mInviterDialog;
    /**
     * Null until the first successful load. The set* methods, the inviter dialog and both detail
     * pages read it.
     */
    private ShopkeeperHomeBean mShopkeeperHomeBean;

    /**
     * 升级攻略
     */
    @Bind(R.id.shopkeeper_home_promote_rl)
    RelativeLayout    mRlPromotionRoot;
    @Bind(R.id.shopkeeper_home_promotion_condition_tip_tv)
    TextView          mTvPromotionConIntro;
    @Bind(R.id.shopkeeper_home_promotion_intro_rv)
    RecyclerView      mRvUpgradeIntro;

    @LayoutRes
    private static final int UPGRADE_ITEM_LAYOUT_RES_ID   = R.layout.shopkeeper_promotion_view_layout;
    /**
     * Created in initUpgradeIntroRv and filled by setPromotionIntroZone. It must exist before data
     * arrives.
     */
    private              UpgradeItemAdapter mUpgradeItemAdapter;

    /**
     * 店主对比
     */
    @Bind(R.id.shopkeeper_home_keeper_compare_rv)
    RecyclerView      mRvKeeperCmp;
    @Bind(R.id.shopkeeper_home_keeper_compare_tv)
    TextView          mTvKeeperCmp;

    /**
     * Comparison items are laid out three to a row.
     */
    private static final int GRID_CMP_COLUMN              = 3;
    private KeeperCmpItemAdapter mKeeperCmpItemAdapter;

    /**
     * 底部下载条
     */
    @Bind(R.id.shopkeeper_home_bottom_download_dg_apk_rl)
    RelativeLayout mRlBottomDownLoadDgApk;
    @Bind(R.id.shopkeeper_home_bottom_tip_tv)
    TextView       mTvDownTip;
    @Bind(R.id.shopkeeper_home_bottom_dg_icon_iv)
    ImageView      mIvLogo;
    private static final int     LOGO_SIZE         = SizeUtils.dp2px( 36 );// logo大小，dp值
    /**
     * Passed as given to displayRoundedImage as the corner size for all four corners.
     */
    private static final int     APP_ICON_CORNER_SIZE = 8;    // app图标角的大小，dp值

    @NonNull
    @Override
    public ShopKeeperHomePresenter createPresenter() {
        // The presenter gets this activity as its view, so its results come back through the two
        // getShopkeeperHomeData callbacks.
        return new ShopKeeperHomePresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        // Order matters. setImmersion uses the bound toolbar. initView creates both adapters
        // before initData starts loading, because the success callback calls setNewData on them.
        setImmersion();
        initView();
        initData();
    }

    private void initView() {
        initToolbar();
        initUpgradeIntroRv();
        initKeeperCmpRv();
    }

    private void initToolbar() {
        // The default title set here stays only until a successful load replaces it with the
        // alias-based title.
        setU1cityBaseToolBar( mToolbar, DEFAULT_PAGE_TITLE );
        mToolbar.setNavigationIcon( ContextCompat.getDrawable( this, R.drawable.ic_left_arrow_w ) );
        mToolbar.setBackgroundColor( ContextCompat.getColor( this, R.color.shopkeeper_home_black_bg ) );
        mTvPageTitle.setTextColor( Color.WHITE );
    }

    private void initUpgradeIntroRv() {
        mRvUpgradeIntro.setLayoutManager( new LinearLayoutManager(this) );
        mUpgradeItemAdapter = new UpgradeItemAdapter(UPGRADE_ITEM_LAYOUT_RES_ID);
        mRvUpgradeIntro.setAdapter(mUpgradeItemAdapter);
    }

    private void initKeeperCmpRv() {
        // The adapter's layout id comes from a constant declared at the end of the class. It is
        // static, so it is already set when this runs.
        mRvKeeperCmp.setLayoutManager( new GridLayoutManager( ShopKeeperHomeActivity.this, GRID_CMP_COLUMN ) );
        mKeeperCmpItemAdapter = new KeeperCmpItemAdapter( KEEPER_CMP_ITEM_LAYOUT_RES_ID );
        mRvKeeperCmp.setAdapter( mKeeperCmpItemAdapter );
    }

    private void initData() {
        // Loading is asynchronous from the activity's view. The result arrives later through
        // getShopkeeperHomeDataSuccess or getShopkeeperHomeDataFail.
        getPresenter().loadHomeData();
    }

    @Override
    public void setImmersion() {
        //设置沉浸式
        getImmersion().titleBar( mToolbar, false );
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @OnClick({R.id.shopkeeper_home_invite_code_copy_tv, R.id.shopkeeper_home_invite_tv, R.id.shopkeeper_home_withdraw_tv
            , R.id.shopkeeper_home_sale_amount_ll, R.id.shopkeeper_home_invite_reward_left_rl, R.id.shopkeeper_home_accumulative_commission_ll
            , R.id.shopkeeper_home_invite_reward_right_rl, R.id.shopkeeper_home_see_promotion_intro_tv, R.id.shopkeeper_home_see_my_right_tv
            , R.id.shopkeeper_home_close_down_dg_apk_iv, R.id.shopkeeper_home_bottom_download_tv, R.id.shopkeeper_home_waiting_settled_commission_ll })
    public void clickBiz(View view) {

        // Dispatches on the clicked view's id. The accumulative and waiting-settled containers
        // fall through to the same page argument. Ids not listed are ignored.
        switch (view.getId()) {
            case R.id.shopkeeper_home_invite_code_copy_tv:
                copyInviteCode();
                break;
            case R.id.shopkeeper_home_invite_tv:
                contactInviter();
                break;
            case R.id.shopkeeper_home_withdraw_tv:// 提现
                BadgeUtils.startDistributionPage( this, 1 );
                break;
            case R.id.shopkeeper_home_accumulative_commission_ll:// 累计佣金
            case R.id.shopkeeper_home_waiting_settled_commission_ll:// 待结算佣金
                BadgeUtils.startDistributionPage( this, 2 );
                break;
            case R.id.shopkeeper_home_sale_amount_ll:// 销售额
                BadgeUtils.startDistributionPage( this, 3 );
                break;
            case R.id.shopkeeper_home_invite_reward_left_rl:// 邀请收益 icon
                BadgeUtils.startInviteFriendPage( this );
                break;
            case R.id.shopkeeper_home_invite_reward_right_rl:// 邀请收益
                BadgeUtils.startDistributionPage( this, 4 );
                break;
            case R.id.shopkeeper_home_see_promotion_intro_tv:// 升级攻略
                seePromotionIntro();
                break;
            case R.id.shopkeeper_home_see_my_right_tv:// 查看权益
                seeMyPrivileges();
                break;
            case R.id.shopkeeper_home_close_down_dg_apk_iv:// 关闭下载条
                // This only hides the bar. setBottomDownload never makes it visible again, so it
                // stays hidden for the life of this activity instance, even after data reloads.
                mRlBottomDownLoadDgApk.setVisibility( View.GONE );
                break;
            case R.id.shopkeeper_home_bottom_download_tv:
                BadgeUtils.startDistributionPage( this, 0 );
                break;
            default:
                break;
        }
    }

    /**
     * 复制邀请码
     */
    private void copyInviteCode() {

        if ( mClipboardManager == null ) {
            mClipboardManager = (ClipboardManager) getSystemService( CLIPBOARD_SERVICE );
        }
        // Relies on the text starting with the four-character prefix that setKeeperProfile writes.
        // For example, a code AB12 is shown as the prefix plus AB12, and AB12 alone is copied.
        mClipboardManager.setPrimaryClip( ClipData.newPlainText( "text", mTvInviteCode.getText().toString().substring( 4 ) ) );
        showToast( "复制成功!" );
    }

    /**
     * 联系邀请人
     */
    private void contactInviter() {

        if (mInviterDialog == null) {
            // Reads the bean directly, so it expects a successful load to have happened before
            // this button can be tapped.
            mInviterDialog = new ContactInviterDialog(ShopKeeperHomeActivity.this, mShopkeeperHomeBean.getInvitGuiderName(), mShopkeeperHomeBean.getInvitWechatQrCodeUrl());
            mInviterDialog.setSave2AlbumCallback( new ContactInviterDialog.Save2AlbumCallback() {
                @Override
                public void saveSuccess(String path) {
                    // Only a successful save closes the dialog. On failure it stays open so the
                    // user can retry.
                    mInviterDialog.dismiss();
                    showToast("保存图片成功！");
                }

                @Override
                public void saveFail() {
                    showToast(R.string.pic_save_fail);
                }
            });
        }
        mInviterDialog.show();
    }

    /**
     *  升级攻略
     */
    private void seePromotionIntro() {
        Intent intent = new Intent(this, UpgradeIntroActivity.class);
        // Passes the whole bean under the key the upgrade page reads, so that page shows what the
        // last successful load returned.
        intent.putExtra("upgrade_data", mShopkeeperHomeBean);
        startActivity(intent);
    }

    /**
     *  我的权益
     */
    private void seeMyPrivileges() {
        Intent intent = new Intent(this, PrivilegeIntroActivity.class);
        // Passes the same bean under a separate key, which the privileges page reads.
        intent.putExtra("privilege_data", mShopkeeperHomeBean);
        startActivity(intent);
    }

    @Override
    public void getShopkeeperHomeDataSuccess(ShopkeeperHomeBean shopkeeperHomeBean) {
        // A null result is ignored, so the screen keeps whatever it showed before.
        if ( shopkeeperHomeBean != null ) {
            // Stored before the calls below because each of them reads this field instead of
            // taking a parameter.
            mShopkeeperHomeBean = shopkeeperHomeBean;
            //  更新标题，拼接店主：“**主页”
            mTvPageTitle.setText( String.format( "%s主页",  AppSession.userInfo.getGuiderAlias() ));
            //  个人信息展示
            setKeeperProfile();
            //  佣金
            setCommissionDisplay();
            //  邀请收益
            setInviteRewardDisplay();
            //  升级攻略
            setPromotionIntroZone();
            //  底部下载条
            setBottomDownload();

        }

    }

    /**
     *  店主个人信息
     */
    private void setKeeperProfile() {

        //  头像加载
        String logoPath = ImageUrlUtils.getResizedUrl( this, mShopkeeperHomeBean.getLogoUrl(), PORTRAIT_SIZE );
        // The default guider drawable is passed as the fallback image for the portrait view.
        ImageLoader.getInstance().displayImage( logoPath, R.drawable.img_default_guider, mIvPortrait );
        // 姓名：等级名称
        mTvKeeperName.setText( mShopkeeperHomeBean.getLevelName() );

        // 邀请码：“邀请码：***”
        mTvInviteCode.setText( String.format( "邀请码：%s", mShopkeeperHomeBean.getGuiderCode() ) );
        // 联系邀请人，展示条件：1、邀请人名 2、邀请人二维码url都不为空
        mTvContactInvite.setVisibility( isShowInviteContact() ? View.VISIBLE : View.GONE );

    }

    private boolean isShowInviteContact() {
        // Both the inviter name and the QR code URL must be non-empty. For example, a name with an
        // empty URL hides the contact button, because the dialog needs both.
        return !TextUtils.isEmpty( mShopkeeperHomeBean.getInvitGuiderName() )
                && !TextUtils.isEmpty( mShopkeeperHomeBean.getInvitWechatQrCodeUrl() );
    }

    /**
     *  邀请收益说明
     */
    private void setInviteRewardDisplay() {

        // Only the title decides whether the panel shows. The label and the invite count are set
        // as they come, even if empty.
        boolean shouldShowInviteRewardZone = !TextUtils.isEmpty( mShopkeeperHomeBean.getInviteRewardAmountTitle() );
        if ( shouldShowInviteRewardZone ) {
            mRlInviteReward.setVisibility( View.VISIBLE );
            // 邀请收益标题
            mTvRewardTitle.setText( mShopkeeperHomeBean.getInviteRewardAmountTitle() );
            // 邀请收益说明
            mTvRewardIntro.setText( mShopkeeperHomeBean.getInviteRewardAmountLabel() );
            // 累计邀请人数
            mTvAccumulativeInviteNum.setText( mShopkeeperHomeBean.getInviteGuiderNum() );
        } else {
            mRlInviteReward.setVisibility( View.GONE );
        }
    }

    /**
     *  佣金，包含可提现、累计佣金、待结算佣金、销售额
     */
    private void setCommissionDisplay() {
        // Only the withdrawable amount gets split font sizes. The other three figures are shown as
        // the raw strings.
        mTvWithDrawableCommission.setText( formatPriceSize( mShopkeeperHomeBean.getEnableWithdrawCommission() ) );
        mTvAccumulateCommission.setText( mShopkeeperHomeBean.getTotalWithdrawCommission() );
        mTvWaitSetteledCommission.setText( mShopkeeperHomeBean.getFrozenWithdrawCommission() );
        mTvSaleAmount.setText( mShopkeeperHomeBean.getSaleAmount() );
    }

    /**
     * Turns a decimal amount into a styled string with a larger whole part. For example, 123.45
     * becomes 123 at 22sp followed by .45 at 15sp.
     */
    private CharSequence formatPriceSize( String amount ) {
        CharSequence result = amount;
        // An empty or null amount is shown as 0.00, which then goes through the same styling as 0
        // and 00.
        if ( TextUtils.isEmpty( amount ) ) {
            amount = "0.00";
            result = amount;
        }
        String[] rawArray = amount.split( "\\." );
        // Only exactly one dot gets styling. For 100, 1.2.3 or 5. (split drops the trailing empty
        // part), the input is returned unchanged.
        if ( rawArray.length == 2 ) {
            SpanUtils spanUtils = new SpanUtils()
                    .append((CharSequence) rawArray[0])
                    .setFontSize(22, true)
                    .append((CharSequence) ".")
                    .setFontSize(15, true)
                    .append((CharSequence) rawArray[1])
                    .setFontSize(15, true);
            result = spanUtils.create();
        }
        return result;
    }

    /**
     *  升级攻略
     */
    private void setPromotionIntroZone() {
        // 如果没有升级攻略列表
        List<ShopkeeperHomeBean.UpgradeBean> upgradeBeanList = mShopkeeperHomeBean.getUpgradeList();
        // The early return also skips setShopkeeperCmpZone. When there are no upgrade items, the
        // comparison list and tip keep what they showed before.
        if ( CollectionUtils.isEmpty( upgradeBeanList ) ) {
            mRlPromotionRoot.setVisibility( View.GONE );
            return;
        }
        mRlPromotionRoot.setVisibility( View.VISIBLE );
        // 升级攻略说明
        mTvPromotionConIntro.setText( mShopkeeperHomeBean.getUpgradeTips() );
        // Replaces the adapter's items with this load's list.
        mUpgradeItemAdapter.setNewData( upgradeBeanList );

        // 下个权益
        setShopkeeperCmpZone();
    }

    /**
     * 下个权益对比
     */
    private void setShopkeeperCmpZone() {
        // 下个权益说明
        mTvKeeperCmp.setText( mShopkeeperHomeBean.getCompareTips() );
        // The next-privilege list is handed to the grid adapter as it comes, with no empty check
        // here.
        mKeeperCmpItemAdapter.setNewData( mShopkeeperHomeBean.getNextPrivilegeList() );
    }

    /**
     * 底部下载条
     */
    private void setBottomDownload() {
        // 文案
        mTvDownTip.setText( mShopkeeperHomeBean.getDownloadTips() );
        // 图标
        String logoPath = ImageUrlUtils.getResizedUrl( mContext, mShopkeeperHomeBean.getGuiderAppLogo(), LOGO_SIZE );
        // Uses the app notification drawable as the fallback image and rounds all corners of the
        // 36dp logo.
        ImageLoader.getInstance().displayRoundedImage( logoPath, APP_ICON_CORNER_SIZE, R.drawable.notification_zalletix, RoundedCornersTransformation.CornerType.ALL, mIvLogo );
    }

    @Override
    public void getShopkeeperHomeDataFail(String message) {
        // Only shows the message. mShopkeeperHomeBean and the views keep their previous state, so
        // an earlier successful load stays on screen.
        showToast( message );
    }

    /**
     * Declared after its use in initKeeperCmpRv. As a static constant it is set when the class
     * loads, so its place in the file does not matter.
     */
    @LayoutRes
    private static final int     KEEPER_CMP_ITEM_LAYOUT_RES_ID = R.layout.item_shopkeeper_home_keeper_compare;

}
