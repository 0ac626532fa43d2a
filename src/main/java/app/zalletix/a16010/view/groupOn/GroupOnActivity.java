/*
 * Shows a group-buying campaign screen: a pull-to-refresh layout whose header holds a banner
 * carousel and a rolling list of customer joins, above two tabs of fragments for ongoing and
 * upcoming groups. onCreateMvp registers on EventBus, reads the campaign type from the intent,
 * builds the tabs and starts a refresh. Each refresh posts a sticky BargainRefreshEvent. Each
 * GroupOnListBean that arrives on the bus ends the refresh and sets the title; only the first one
 * builds the banner and rolling list. The toolbar share icon builds a share link from session data
 * and the campaign type.
 */
package app.zalletix.a16010.view.groupOn;

import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.BadgeUtils;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.BargainRefreshEvent;
import app.zalletix.a16010.model.javabean.groupOn.GroupOnListBean;
import app.zalletix.a16010.model.javabean.storeService.AdvertisementBean;
import app.zalletix.a16010.model.modelWork.h5.ShareLinkHelper;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.BannerAdapter;
import app.zalletix.a16010.view.customizedView.BargainSuccessView;
import app.zalletix.a16010.view.customizedView.RollingCarouselView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.handler.UiHandler;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.customView.AutoHeightViewPager;
import com.u1city.androidframe.customView.BannerViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.ShareEngineExtra;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupOnActivity extends LdyBaseMvpActivity<GroupOnContract.View, GroupOnPresenter> {

    /**
     * Campaign type codes sent in the "advertisementType" extra; any other value gets the normal
     * tab titles.
     */
    public static final String GROUP_TYPE_NORMAL = "11",GROUP_TYPE_NEWPERSON= "40";
    /**
     * Status codes handed to the two tab fragments. The row adapter compares its status with
     * GROUP_STATUS_TO_START to choose between the upcoming-row and ongoing-row layouts.
     */
    public static final String GROUP_STATUS_ONGOING = "1",GROUP_STATUS_TO_START = "2";

    private BannerAdapter bannerAdapter;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.rolling_carousel_start_groupon)
    RollingCarouselView mRollingView;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    AutoHeightViewPager mViewPager;
    @Bind(R.id.bvp_banner_groupon)
    BannerViewPager mBannerViewPager;
    @Bind(R.id.indicator_groupon)
    CirclePageIndicator mIndicator;
    @Bind(R.id.rlyt_head)
    RelativeLayout mRlytHead;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    //默认拼团
    String advertisementType = GROUP_TYPE_NORMAL;

    /**
     * Set to false by the first GroupOnListBean event, so the banner and rolling list are built
     * once; later events only end the refresh and update the title.
     */
    private boolean isFirstIn = true;
    /**
     * Its length sets the pager's page count and its entries the tab labels, so it must be filled
     * before the pager adapter is attached, as initTabs does.
     */
    private String[] tabTitle;

    private List<BaseModel> bannerList = new ArrayList<>();
    /**
     * Used to hide each rolling item 2000 ms after its entry animation starts.
     */
    private UiHandler mHandler = new UiHandler();
    /**
     * Index-aligned with tabTitle: position 0 is the ongoing fragment, position 1 the upcoming
     * one.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page-start call here pairs with the page-end call in onPause under the same page
        // name, so only the time the screen is in the foreground is counted.
        StatService.onPageStart(this, "拼团活动页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "拼团活动页");
    }

    @NonNull
    @Override
    public GroupOnPresenter createPresenter() {
        return new GroupOnPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_groupon;
    }

    @Override
    protected void onCreateMvp() {
        // Registration comes before the autoRefresh at the end of this method, so a
        // GroupOnListBean posted in reply to that refresh can be delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setImmersion();
        // If the extra is missing, getStringExtra returns null and overwrites the default, so
        // neither title branch applies and the tabs use the normal titles.
        if (getIntent() != null) {
            //advertisementType 11 多人拼团   40 新人团
            advertisementType = getIntent().getStringExtra("advertisementType");
        }

        toolbarRightIv.setImageResource(R.drawable.ic_title_share);
        toolbarRightIv.setVisibility(View.VISIBLE);

        // Order matters: initView installs the refresh listener before autoRefresh fires it, and
        // initTabs reads the advertisementType set above.
        initView();
        initTabs();
        mRefreshLayout.autoRefresh();
    }

    private void initView() {
        // The header slides over the content instead of pushing it down, and the content ignores
        // touches while a refresh is running.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Posted as sticky, so the latest event stays on the bus and a subscriber that
                // registers after the post still receives it.
                EventBus.getDefault().postSticky(new BargainRefreshEvent());
            }
        });
    }

    private void initTabs() {
        // Calling equals on the constant keeps a null advertisementType from throwing; null goes
        // to the normal titles.
        if (GROUP_TYPE_NEWPERSON.equals(advertisementType)) {
            tabTitle = new String[]{
                    "今日新人团",
                    "即将开团"

            };
        } else {
            tabTitle = new String[]{
                    "今日拼团",
                    "即将开团"

            };
        }

        // Both fragments get the same campaign type and differ only in status; their order must
        // match tabTitle.
        fragments.add(GroupOnFragment.newInstance(advertisementType, GROUP_STATUS_ONGOING));
        fragments.add(GroupOnFragment.newInstance(advertisementType, GROUP_STATUS_TO_START));

        // FragmentPagerAdapter asks getItem for each page, and getItem hands back the instances
        // built just above.
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // Creates one tab per pager page, labelled with getPageTitle, and keeps the selected tab
        // and page in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread whatever thread posted it, so the view
     * changes below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupOnListBean bean){
        // These two calls run for every event, including a null bean, so a refresh always ends
        // once any list result is posted.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
        // Title priority: the bean's own title, then a default chosen by campaign type. If the
        // type is neither code (for example null), the title stays as it was.
        if (bean != null && StringUtils.isNotEmpty(bean.getTitle())) {
            setU1cityBaseToolBar(mToolbar, bean.getTitle());
        } else if (GROUP_TYPE_NEWPERSON.equals(advertisementType)) {
            setU1cityBaseToolBar(mToolbar, "新人团");
        } else if (GROUP_TYPE_NORMAL.equals(advertisementType)) {
            setU1cityBaseToolBar(mToolbar, "多人拼团");
        }

        // The flag is cleared even when bean is null, so a null first event means the banner and
        // rolling list are never built.
        if (isFirstIn) {
            isFirstIn = false;
            if (bean != null) {
                // 173 dp converted to pixels for the current screen; the same height goes to the
                // pager, the head layout and the banner adapter.
                int bannerHeight = DisplayUtils.dpToPx(this, 173.0F);
                //赋值Banner轮播图高度，宽度自适应
                mBannerViewPager.setScrollDuration(this, 1500);
                ViewGroup.LayoutParams layoutParams = mBannerViewPager.getLayoutParams();
                layoutParams.height = bannerHeight;
                mBannerViewPager.setLayoutParams(layoutParams);

                // Emptied before refilling, so banner entries are never duplicated.
                bannerList.clear();

                // With no pictures the whole head area is hidden, not left as an empty gap.
                if (!CollectionUtils.isEmpty(bean.getPicUrlList())) {
                    mRlytHead.setVisibility(View.VISIBLE);
                    mRlytHead.getLayoutParams().height = bannerHeight;
                    for (AdvertisementBean info : bean.getPicUrlList()) {
                        BaseModel baseModel = new BaseModel();
                        baseModel.setType(NumberUtils.toInt(info.getAdvertisementType()));
                        baseModel.setPicUrl(info.getPicUrl());
                        baseModel.setLinkId(info.getLinkId());
                        baseModel.setLinkValue(info.getLinkValue());

                        bannerList.add(baseModel);
                    }

                    // The page dots are shown only when there is more than one banner: one picture
                    // gives GONE, two or more give VISIBLE.
                    mIndicator.setVisibility(bannerList.size() > 1 ? View.VISIBLE : View.GONE);

                    bannerAdapter = new BannerAdapter(this, bannerHeight, mBannerViewPager);
                    bannerAdapter.setBanners(bannerList);
                    mBannerViewPager.setAdapter(bannerAdapter);
                    mIndicator.setViewPager(mBannerViewPager);
                } else {
                    mRlytHead.setVisibility(View.GONE);
                }

                // The rolling notice is filled only when there is at least one customer entry;
                // otherwise mRollingView keeps no items.
                if (bean.getRollCustomerList() != null && bean.getRollCustomerList().size() > 0) {
                    addNews(bean.getRollCustomerList());
                }
            }
        }
    }

    /**
     * 添加顾客拼团到公告栏
     */
    private void addNews(final List<GroupOnListBean.RollCustomer> customers) {
        // Returns early on a null or empty list, though the single caller already checks for
        // emptiness.
        if (CollectionUtils.isEmpty(customers)) {
            return;
        }
        // One BargainSuccessView is made per customer, in list order, so the click position below
        // indexes the same customers list.
        List<View> list = new ArrayList<>();
        for (GroupOnListBean.RollCustomer initBean : customers) {
            BargainSuccessView bargainSuccessView = new BargainSuccessView(this);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            bargainSuccessView.setLayoutParams(layoutParams);
            // Caps the text at 15 ems so long content does not stretch the notice line.
            bargainSuccessView.setMaxEms(15);
            bargainSuccessView.setContent(initBean.getContent());
            bargainSuccessView.setHead(initBean.getPicUrl());
            list.add(bargainSuccessView);
        }
        mRollingView.setViews(list);
        mRollingView.setOnItemClickListener(new RollingCarouselView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // A null customer entry makes its tap a no-op.
                if (customers.get(position) == null) {
                    return;
                }
                // Chooses which id opens the detail screen: an empty groupDetailId, or one that
                // converts to 0 or less, falls back to groupId. For example "0" opens groupId,
                // while "57" opens 57.
                if (!StringUtils.isNotEmpty(customers.get(position).getGroupDetailId())
                        || NumberUtils.toLong(customers.get(position).getGroupDetailId()) <= 0) {
                    BadgeUtils.openGroupDetail(mContext, customers.get(position).getGroupId(), 0);
                } else {
                    BadgeUtils.openGroupDetail(mContext, customers.get(position).getGroupDetailId(), 0);
                }
            }
        });
        // Each time an item's entry animation starts, the current item is made visible and a
        // delayed task hides it 2000 ms later.
        mRollingView.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mRollingView.getCurrentView().setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRollingView.getCurrentView().setVisibility(View.GONE);
                    }
                }, 2000);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick({R.id.toolbar_right_iv})
    public void onViewClick(View view) {
        // Only the share icon is routed here, so the switch has a single case.
        switch (view.getId()) {
            case R.id.toolbar_right_iv:
                //分享
                final String titleContent = AppSession.userInfo.getBusinessName() + "拼团活动火热开启！";
                // groupType is "1" only for the normal campaign code "11"; "40", any other code
                // and null all give "2". The store and business ids come from the session's user
                // info.
                final String linkUrl = String.format("%s/easyPromotionGroup?app=1&storeId=%s&tmallShopId=%s&groupType=%s",
                        AppSession.getBaseUrl(), AppSession.userInfo.getStoreId(), AppSession.userInfo.getBusinessId(), GROUP_TYPE_NORMAL.equals(advertisementType) ? "1" : "2");
                String imgUrl = AppSession.getLogoUrl();

                ShareContent shareContent = new ShareContent();
                shareContent.setTitle(titleContent);
                shareContent.setPicUrl(imgUrl);
                shareContent.setContent("快来加入拼团行动，更多拼团特惠商品邀您与好友共享~");
                // The raw link is passed through ShareLinkHelper.buildShareUrl before it becomes
                // the shared link.
                shareContent.setLinkUrl(ShareLinkHelper.buildShareUrl(linkUrl));
                ShareEngineExtra shareEngineExtra = new ShareEngineExtra();
                shareEngineExtra.setPosterHint("扫码查看更多商品信息");
                shareContent.setEngineExtra(shareEngineExtra);
                // The offered platforms are derived from the finished share content, so it is
                // fully filled before this call.
                ShareDispatcher.share(GroupOnActivity.this, shareContent, ShareImageProvider.getPlatforms(shareContent), null, null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateMvp, so the bus stops calling this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Page count and titles come from tabTitle and pages from fragments; initTabs fills both with
     * two entries, so pos is 0 or 1.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int pos) {
            return tabTitle[pos];
        }

        @Override
        public int getCount() {
            return tabTitle.length;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }
    }
}
