/*
 * Shows a toolbar above a tab strip and a pager, with one child page per tab. The tabs come from a
 * layout request that the presenter runs when the fragment first loads lazily and again on each
 * RefreshEvent from the event bus. A successful result replaces the adapter's list, decides
 * whether the tab strip is shown and whether it scrolls, and swaps in picture tabs where a picture
 * URL is given. A failed request falls back to one hidden, untitled tab.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpFragment;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.event.RefreshEvent;
import app.zalletix.a16010.model.javabean.custompage.TabListBean;
import app.zalletix.a16010.model.javabean.custompage.TemplateTabListBean;
import app.zalletix.a16010.utils.DialogUtils;
import app.zalletix.a16010.view.found.FoundFragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.u1city.androidframe.Component.imageLoader.ImageLoader;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.common.util.CollectionUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现自定义页面
 */

public class FoundCustomPageFragment extends LdyBaseMvpFragment<FoundFragmentContract.View, FoundFragmentPresenter> implements FoundFragmentContract.View {

    public static final String PAGE = "page";
    /**
     * With five or more tabs the strip scrolls; with two to four the tabs share the width.
     */
    private static final int TAB_MAX_FIXED_SIZE = 4;// 超过该数量时标签可滚动

    private static final String DEFAULT_PAGE_TITLE = "发现";
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.sliding_tabs)
    TabLayout mSlidingTabs;
    @Bind(R.id.viewpager)
    ViewPager mViewpager;

    /**
     * This value is passed as the page type to every layout request.
     */
    private int pageType = 1;
    private PagerAdapter pagerAdapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the register call in onViewCreatedMvp, so a recreated view does not leave a
        // second subscription behind.
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }


    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.fragment_found_custom_page;
    }

    @NonNull
    @Override
    public FoundFragmentPresenter createPresenter() {
        return new FoundFragmentPresenter(mContext);
    }


    @Override
    protected void lazyLoadData() {
        // This loads the tab layout for the current customer; the result comes back through
        // getDataSuccess or getDataError.
        getPresenter().loadLayoutType(AppSession.getCustomerId(), pageType);
    }

    @Override
    protected void onViewCreatedMvp() {
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), getActivity());
        mViewpager.setAdapter(pagerAdapter);
        mSlidingTabs.setupWithViewPager(mViewpager);
        // Scrollable mode is only the starting state; getDataSuccess resets the mode once the tab
        // count is known.
        mSlidingTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mSlidingTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs closes any loading dialog that is still showing.
                DialogUtils.dismissLoadingDialog();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        initTitle();
        EventBus.getDefault().register(this);

    }

    /**
     * Delivered on the main thread, this repeats the same request as lazyLoadData, so the whole
     * tab list is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshEvent event) {
        getPresenter().loadLayoutType(AppSession.getCustomerId(), pageType);
    }

    @Override
    public void getDataSuccess(TemplateTabListBean templateTabListBean) {
        // setData notifies the pager, and the tab layout linked by setupWithViewPager rebuilds its
        // tabs from the new list.
        pagerAdapter.setData(templateTabListBean.getTemplateTabList());

        int listSize = templateTabListBean.getTemplateTabList().size();
        // A single tab hides the strip, leaving just the page.
        if (listSize == 1) {
            mSlidingTabs.setVisibility(View.GONE);
        } else {
            mSlidingTabs.setVisibility(View.VISIBLE);
            // For example, 5 tabs is more than 4, so the strip scrolls, while 3 tabs use fixed
            // mode.
            mSlidingTabs.setTabMode(listSize > TAB_MAX_FIXED_SIZE ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        }
        // The limit is one less than the tab count, so every page stays alive; with 4 tabs the
        // limit is 3, which covers all neighbours of any tab.
        mViewpager.setOffscreenPageLimit(listSize - 1);

        final int pagerListSize = pagerAdapter.getList().size();

        for (int i = 0; i < pagerListSize; i++) {
            // Only tabs with a non-empty picture URL get an image view; the other tabs keep their
            // text title.
            if (!StringUtils.isEmpty(pagerAdapter.getList().get(i).getTabPicUrl())) {
                final TabListBean tabListBean = pagerAdapter.getList().get(i);
                final ImageView tabImageView = new ImageView(getContext());
                tabImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The width comes from the tab's picture width converted from dp to pixels, and
                // the height fills the tab.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(DisplayUtils.dpToPx(getContext(), NumberUtils.toInt(tabListBean.getPicWidth())), ViewGroup.LayoutParams.MATCH_PARENT);
                tabImageView.setLayoutParams(layoutParams);
                tabImageView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The picture is loaded once the view has been laid out, and again on
                        // every later layout change.
                        ImageLoader.getInstance().displayImage(tabListBean.getTabPicUrl(), tabImageView);
                    }
                });
                // Index i matches list entry i because the tabs were just rebuilt from the same
                // adapter list.
                mSlidingTabs.getTabAt(i).setCustomView(tabImageView);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void getDataError() {
        // On failure a single fallback page with template id "0" is shown.
        addSingleTab(0);
    }

    private void addSingleTab(int tabId) {
        List<TabListBean> list = new ArrayList<>();

        TabListBean tabListBean = new TabListBean();
        tabListBean.setTabName("");
        // The template id is stored as text, which is what the child page factory receives.
        tabListBean.setTemplateId(String.valueOf(tabId));

        list.add(tabListBean);

        pagerAdapter.setData(list);

        // The strip is hidden because a single tab has nothing to switch between.
        mSlidingTabs.setVisibility(View.GONE);
    }


    /**
     * Builds one child page per TabListBean, passing that tab's template id to the page factory.
     */
    class PagerAdapter extends FragmentStatePagerAdapter {
        private int pageType;
        private List<TabListBean> list = new ArrayList<>();

        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }

        public List<TabListBean> getList() {
            return list;
        }

        public void setData(@NonNull List<TabListBean> list) {
            // A null list leaves the current pages as they are; otherwise the contents are
            // replaced and the pager is told to refresh.
            if (null != list) {
                this.list.clear();
                this.list.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public Fragment getItem(int position) {
            return FoundFragment.newInstance(list.get(position).getTemplateId());
        }

        @Override
        public int getCount() {
            return CollectionUtils.isEmpty(list) ? 0 : list.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position).getTabName();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page after
            // notifyDataSetChanged, so pages from the old tab list are never reused.
            return POSITION_NONE;
        }
    }

    private void initTitle() {
        mToolbarTitle.setText(DEFAULT_PAGE_TITLE);
    }
}
