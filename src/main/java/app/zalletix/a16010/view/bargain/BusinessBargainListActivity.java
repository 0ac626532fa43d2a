/*
 * Shows a bargain list for one bargain type read from the intent: a banner header, a share button,
 * and two BusinessBargainFragment pages under tabs, built with the flags false and true. Pulling
 * to refresh posts a sticky BargainRefreshEvent on EventBus. The activity receives BargainListBean
 * events on the main thread, and each event ends the refresh, sets the toolbar title and keeps the
 * bean for sharing. Only the first event builds the banner. The EventBus registration in onCreate
 * must come before the automatic refresh that initView starts, and onDestroy unregisters.
 */
package app.zalletix.a16010.view.bargain;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.BargainRefreshEvent;
import app.zalletix.a16010.model.javabean.bargain.BargainListBean;
import app.zalletix.a16010.model.javabean.storeService.AdvertisementBean;
import app.zalletix.a16010.model.modelWork.h5.ShareLinkHelper;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.utils.share.ShareDispatcher;
import app.zalletix.a16010.view.BannerAdapter;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.javabean.BaseModel;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.AutoHeightViewPager;
import com.u1city.androidframe.customView.BannerViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;
import moncity.umengcenter.share.engine.WxMiniProgram;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Action1;

/**
 * 业务方 砍价列表
 */
public class BusinessBargainListActivity extends LdyBaseActivity {

    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.bvp_banner_groupon)
    BannerViewPager mBannerViewPager;
    private BannerAdapter bannerAdapter;
    @Bind(R.id.indicator_groupon)
    CirclePageIndicator mIndicator;
    @Bind(R.id.rlyt_head)
    RelativeLayout mRlytHead;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    AutoHeightViewPager mViewPager;
    @Bind(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;


    private String[] tabTitle;
    /**
     * Cleared by the first BargainListBean event, even a null one, so the banner is set up at most
     * once. A null first event leaves the banner never built.
     */
    private boolean isFirstIn = true;
    private String advertisementType = "";  // 砍价类型
    private String excludeBargainId = ""; // 列表中排除此砍价
    /**
     * initFragment fills this with exactly two pages. Index 0 pairs with the first tab title and
     * index 1 with the second.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * BusinessBargainListAdapter switches on these same values as the ints 41 and 42.
     */
    public static final String BARGAIN_TYPE_ZERO = "41";  // 砍0元的类型
    public static final String BARGAIN_TYPE_NORMAL = "42";  // 普通砍最低

    /**
     * Holds the latest event bean, which may be null. share() does nothing while it is null, so a
     * tap before the first result is ignored.
     */
    private BargainListBean mBean;
    private ArrayList<BaseModel> bannerList;

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }


    @Override
    protected void onCreate() {
        // Registers before initView calls autoRefresh, so the results that the first refresh
        // produces can reach onEvent.
        EventBus.getDefault().register(this);
        setImmersion();
        if (getIntent() != null) {
            // getStringExtra returns null when an extra is absent, which replaces the empty
            // defaults. The constant-first equals checks in this class still work on null.
            advertisementType = getIntent().getStringExtra("advertisementType");
            excludeBargainId = getIntent().getStringExtra("excludeBargainId");
        }
        // initTitle has to run before initFragment, because the pager adapter reads tabTitle for
        // its page count when it is attached.
        initTitle();
        initView();
        initFragment();
        bindEvent();
    }

    private void initView() {
        // Keeps the content still while the header is pulled, and blocks touches on the content
        // during a refresh.
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        mRefreshLayout.setDisableContentWhenRefresh(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A sticky post keeps the latest event, so a subscriber that registers after the
                // post still receives it.
                EventBus.getDefault().postSticky(new BargainRefreshEvent());
            }
        });
        // Starts a refresh at once, so the first load runs without a pull and goes through the
        // same listener.
        mRefreshLayout.autoRefresh();
    }

    private void initTitle() {
        // Only types "41" and "42" set tabTitle; any other type leaves it null, and the pager
        // adapter then shows no pages.
        if (BARGAIN_TYPE_NORMAL.equals(advertisementType)) {
            tabTitle = new String[]{"正在进行", "即将开始"};
        } else if (BARGAIN_TYPE_ZERO.equals(advertisementType)) {
            tabTitle = new String[]{"正在进行", "即将开始"};
        }
        toolbarRightIv.setImageResource(R.drawable.ic_title_share);
        toolbarRightIv.setVisibility(View.VISIBLE);
    }

    private void initFragment() {
        // The false page comes first and the true page second, in the same order as the tab
        // titles.
        fragments.add(BusinessBargainFragment.newInstance(advertisementType, excludeBargainId, false));
        fragments.add(BusinessBargainFragment.newInstance(advertisementType, excludeBargainId, true));
        mViewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void bindEvent() {
        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens one share sheet.
        RxView.clicks(toolbarRightIv).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                share();
            }
        });
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_bargain_list;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BargainListBean bargainListBean) {
        // Ends the refresh spinner on every event, including a null bean.
        mRefreshLayout.finishRefresh();
        mBean = bargainListBean;
        // The bean's own title wins. Otherwise types 42 and 41 get fixed titles, and any other
        // type leaves the toolbar title unchanged.
        if (bargainListBean != null && StringUtils.isNotEmpty(bargainListBean.getTitle())) {
            setU1cityBaseToolBar(mToolbar, bargainListBean.getTitle());
        } else {
            if (BARGAIN_TYPE_NORMAL.equals(advertisementType)) {
                setU1cityBaseToolBar(mToolbar, "普通砍价");
            } else if (BARGAIN_TYPE_ZERO.equals(advertisementType)) {
                setU1cityBaseToolBar(mToolbar, "助力免单");
            }
        }
        if (isFirstIn) {
            isFirstIn = false;
            if (bargainListBean == null) {
                return;
            }

            // 173dp converted to pixels. The same height is used for the banner and for the header
            // container.
            int height = DisplayUtils.dpToPx(this, 173.0F);
            //初始化Banner
            mBannerViewPager.setScrollDuration(this, 1500);
            ViewGroup.LayoutParams layoutParams = mBannerViewPager.getLayoutParams();
            layoutParams.height = height;
            mBannerViewPager.setLayoutParams(layoutParams);
            bannerList = new ArrayList<>();
            bannerList.clear();
            // When the picture list is null or empty, no adapter is set and the header keeps its
            // layout visibility.
            if (!CollectionUtils.isEmpty(bargainListBean.getPicUrlList())) {
                mRlytHead.setVisibility(View.VISIBLE);
                mRlytHead.getLayoutParams().height = height;
                for (AdvertisementBean bannerData : bargainListBean.getPicUrlList()) {
                    BaseModel dataModel = new BaseModel();
                    dataModel.setType(NumberUtils.toInt(bannerData.getAdvertisementType()));
                    dataModel.setPicUrl(bannerData.getPicUrl());
                    dataModel.setLinkId(bannerData.getLinkId());
                    dataModel.setLinkValue(bannerData.getLinkValue());

                    bannerList.add(dataModel);
                }
                // The indicator shows only for more than one banner. For example, one picture
                // hides it and three pictures show it.
                mIndicator.setVisibility(bannerList.size() > 1 ? View.VISIBLE : View.GONE);
                bannerAdapter = new BannerAdapter(this, height, mBannerViewPager);
                bannerAdapter.setBanners(bannerList);
                mBannerViewPager.setAdapter(bannerAdapter);
                mIndicator.setViewPager(mBannerViewPager);
            }
        }
    }

    private void share() {
        if (mBean != null) {
            ShareContent content = new ShareContent();
            String tmallShopLogo = mBean.getTmallShopLogo();

            content.setTitle(mBean.getShareTitle());
            content.setContent(mBean.getShareSummary());
            content.setPicUrl(tmallShopLogo);
            // Only type 41 maps to "1". Type 42, a null type or any other value gives "2".
            String bargainType = BARGAIN_TYPE_ZERO.equals(advertisementType) ? "1" : "2";
            // The link is built from session values (business id, guider id, store id) plus the
            // fixed app and bargainType parameters, then passed through ShareLinkHelper before it
            // is set on the content.
            String shareUrl = AppSession.getBaseUrl() + "/easyPromotionBargain?tmallShopId=" + AppSession.userInfo.getBusinessId() + "&easyAgentId=" + LocationUtils.getGuiderId() + "&storeId=" + AppSession.userInfo.getStoreId() + "&app=1&bargainType=" + bargainType;
            shareUrl = ShareLinkHelper.buildShareUrl(shareUrl);
            content.setLinkUrl(shareUrl);

            Platform[] platform;
            // With no mini program code URL, the platforms come from the content. Otherwise the
            // mini-program platform list is used and a WxMiniProgram carrying the code URL and
            // user name is attached to the content.
            if (StringUtils.isEmpty(mBean.getWxMiniProgramCodeUrl())) {
                platform = ShareImageProvider.getPlatforms(content);
            } else {
                platform = ShareImageProvider.getMiniProgramPlatforms();
                WxMiniProgram wxMiniProgram = new WxMiniProgram();
                wxMiniProgram.setCodeUrl(mBean.getWxMiniProgramCodeUrl());
                wxMiniProgram.setUserName(mBean.getWxMiniProgramUserName());
                content.setMiniProgram(wxMiniProgram);
            }
            ShareDispatcher.share(mContext, content, platform, null, null);

        }
    }


    /**
     * getItem indexes the fragments list directly. The count comes from tabTitle, which holds two
     * entries when set, so positions stay within the two fragments.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Called only for positions below getCount, so a null tabTitle, which gives a count of
            // zero, never reaches this line.
            return tabTitle[position];
        }

        @Override
        public int getCount() {
            return tabTitle == null ? 0 : tabTitle.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after the base cleanup, so no further BargainListBean events reach this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
