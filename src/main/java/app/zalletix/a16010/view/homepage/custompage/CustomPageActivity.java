/*
 * Shows a template page made of tabs, each backed by a fragment in a ViewPager, and shares the
 * current tab as a link. On creation it reads the template id and an optional tab id from the
 * intent, builds the pager and tab strip, then asks the presenter for the tab list. getDataSuccess
 * fills the pager, sets the tab strip's visibility and mode, jumps to the linked tab and puts
 * images on tabs that have one; onPageSelected keeps mPageIndex, which the share button uses to
 * pick the tab to share.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.center.ShareImageProvider;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.custompage.TabListBean;
import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.a16010.model.javabean.homepage.SwitchStoreListBean;
import app.zalletix.a16010.utils.share.ShareDispatcher;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.NumberUtils;
import com.u1city.module.common.ResponseResult;
import com.u1city.module.common.LogUtil;

import moncity.umengcenter.share.Platform;
import moncity.umengcenter.share.ShareContent;

/**
 * 灵动页面
 */

public class CustomPageActivity extends LdyBaseMvpActivity<CustomFragmentContract.View, CustomFragmentPresenter>
        implements CustomFragmentContract.View {

    /**
     * Sent both to the presenter's load call and to the pager adapter; since it is not 0, the
     * adapter builds PageFragment pages.
     */
    private int mPageType = 2;
    /**
     * 跳转而来的标志
     */
    private String mLinkValues;
    /**
     * 模板id
     */
    private String mTemplateId;
    /**
     * Last tab list received; stays null until a load succeeds, which the share button and
     * getDataError check.
     */
    private TemplateTabListBean mBean;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;
    @Bind(R.id.toolbar_right_iv)
    ImageView toolbarRightIv;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @Bind(R.id.main_vp)
    ViewPager mainVp;

    private CustomFragmentPagerAdapter mPagerAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @NonNull
    @Override
    public CustomFragmentPresenter createPresenter() {
        return new CustomFragmentPresenter(mContext);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_custom_page;
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(toolbar, true);
    }

    @Override
    protected void onCreateMvp() {
        // The intent is read before the load call because the load uses mTemplateId, and the views
        // are built first so the adapter exists when the result comes back.
        setImmersion();
        initIntent();
        initViews();
        getPresenter().loadTemplateTabs(AppSession.getCustomerId(), mTemplateId, mPageType);
    }

    @OnClick(R.id.toolbar_right_iv)
    public void onViewClicked() {
        // Sharing needs a loaded bean and a selected index inside its tab list; otherwise a toast
        // is shown instead.
        if (mBean != null && mPageIndex < mBean.getTemplateTabList().size()) {
            ShareContent shareContent = new ShareContent();
            shareContent.setTitle(mBean.getShareTitle());
            shareContent.setContent(mBean.getShareSubTitle());
            shareContent.setPicUrl(mBean.getShareIconUrl());
            // The link carries business, store and customer ids from the session plus the selected
            // tab's template id, with the page's own template id as parentTemplateId.
            String url = AppSession.getBaseUrl() + "/home?tmallShopId=" + AppSession.userInfo.getBusinessId() +
                    "&storeId=" + AppSession.userInfo.getStoreId() + "&shareAgentId=" + AppSession.getCustomerId() +
                    "&templateId=" + mBean.getTemplateTabList().get(mPageIndex).getTemplateId() + "&parentTemplateId=" +mTemplateId;
            shareContent.setLinkUrl(url);
            LogUtil.e("NewCustomPageActivity", "onViewClicked: " + url);
            //分享的渠道
            Platform[] arrays = ShareImageProvider.getPlatforms(0);
            ShareDispatcher.share(mContext, shareContent, arrays, null, null);
        } else {
            showToast("没有相关数据");
        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        mTemplateId = intent.getStringExtra("templateId");
        mLinkValues = intent.getStringExtra("linkValues");
    }

    private void initViews() {
        /**
         * 顶部标题设置
         */
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAnimation();
            }
        });
        /**
         * 分享按钮设置
         */
        toolbarRightIv.setImageResource(R.drawable.ic_title_share);
        toolbarRightIv.setVisibility(View.VISIBLE);
        /**
         * 页签设置
         */
        mPagerAdapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
        mPagerAdapter.setPageType(mPageType);
        mainVp.setAdapter(mPagerAdapter);
        slidingTabs.setupWithViewPager(mainVp);
        slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mainVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mPageIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Index of the selected tab, 0 until the user or setCurrentItem changes the page.
     */
    private int mPageIndex;


    @Override
    public void getDataSuccess(TemplateTabListBean data) {
        if (data == null) {
            showToast("暂无相关内容~");
        } else {
            mBean = data;
            toolbarTitle.setText(data.getTitle());
            // Keeps every page alive: with 4 tabs the limit is 3, so all four fragments stay
            // created while switching.
            mainVp.setOffscreenPageLimit(data.getTemplateTabList().size() - 1);
            mPagerAdapter.setData(data.getTemplateTabList());
            // One tab hides the strip; 2 or 3 tabs fill it evenly in fixed mode, and 4 or more
            // make it scrollable.
            if (mPagerAdapter.getCount() > 1) {
                slidingTabs.setVisibility(View.VISIBLE);
                if (data.getTemplateTabList().size() > 3) {
                    slidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    slidingTabs.setTabMode(TabLayout.MODE_FIXED);
                }
            } else {
                slidingTabs.setVisibility(View.GONE);
            }
            // Opens on the first tab whose template id equals the linked value; with no match the
            // pager stays on its current page.
            if (!StringUtils.isEmpty(mLinkValues)) {
                for (int i = 0; i < data.getTemplateTabList().size(); i++) {
                    if (mLinkValues.equals(data.getTemplateTabList().get(i).getTemplateId())) {
                        mainVp.setCurrentItem(i);
                        break;
                    }
                }
            }
            // Tabs with a picture URL get an ImageView as their custom view, sized to the tab's
            // picWidth in dp and the full tab height.
            for (int i = 0; i < mPagerAdapter.getList().size(); i++) {
                if (!StringUtils.isEmpty(mPagerAdapter.getList().get(i).getTabPicUrl())) {
                    final TabListBean tabBean = mPagerAdapter.getList().get(i);
                    final ImageView tabImage = new ImageView(this);
                    tabImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    tabImage.setLayoutParams(new ViewGroup.LayoutParams(DisplayUtils.dpToPx(this, NumberUtils.toInt(tabBean.getPicWidth())), ViewGroup.LayoutParams.MATCH_PARENT));
                    tabImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            // The image is loaded from the layout-change listener, so it first
                            // loads once the view is laid out and again on each later layout
                            // change.
                            ImageLoader.getInstance().displayImage(tabBean.getTabPicUrl(), tabImage);
                        }
                    });
                    // getTabAt(i) matches adapter position i because setupWithViewPager built the
                    // tabs from this adapter.
                    slidingTabs.getTabAt(i).setCustomView(tabImage);
                }
            }
        }
    }

    @Override
    public void getDataError() {
        // The share button is hidden only when no data has loaded yet; after an earlier success it
        // stays.
        if (mBean == null) {
            toolbarRightIv.setVisibility(View.GONE);
        }
    }

    /**
     * Store-switching callbacks come with the contract; this page does nothing with them.
     */
    @Override
    public void getEnableSwitchStoreListSuccess(SwitchStoreListBean bean) {

    }

    @Override
    public void switchStoreSuccess(ResponseResult httpResponse) {

    }

    @Override
    public void getDefaultDeliverySuccess(String guideId, String deliveryType, String originPrice, String typeName) {

    }

}
