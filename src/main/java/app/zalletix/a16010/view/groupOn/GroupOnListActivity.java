/*
 * Hosts the user's group-buy orders as four tabs, each a GroupOnItemListFragment for one status
 * code, paged by a ViewPager and titled through a TabLayout. onCreate sets up the toolbar and the
 * immersive title bar, then builds the tabs. onResume and onPause report page start and page end
 * to StatService.
 */
package app.zalletix.a16010.view.groupOn;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;

import butterknife.Bind;

import com.baidu.mobstat.StatService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 拼团订单列表
 */
public class GroupOnListActivity extends LdyBaseActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.vp_group_on)
    ViewPager mViewPager;

    @Override
    public  void setImmersion(){
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Start and end use the same page name so the statistics can pair them into one visit.
        StatService.onPageStart(this, "我的拼团");//百度统计
    }
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "我的拼团");//百度统计
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_groupon_list;
    }

    @Override
    protected void onCreate() {
        setU1cityBaseToolBar(mToolbar,"我的拼团");
        setImmersion();

        initTabs();
    }

    private void initTabs() {
        // Titles and fragments line up by index: tab i shows status code i, from 0 to 3, and the
        // page adapter reads both lists at the same position.
        String[] tabTitles = new String[]{"全部", "待成团", "已成团", "拼团失败"};
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(GroupOnItemListFragment.newInstance(0));
        fragments.add(GroupOnItemListFragment.newInstance(1));
        fragments.add(GroupOnItemListFragment.newInstance(2));
        fragments.add(GroupOnItemListFragment.newInstance(3));

        GroupOnListPageAdapter pageAdapter = new GroupOnListPageAdapter(getSupportFragmentManager(),
                fragments,
                Arrays.asList(tabTitles));
        mViewPager.setAdapter(pageAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
