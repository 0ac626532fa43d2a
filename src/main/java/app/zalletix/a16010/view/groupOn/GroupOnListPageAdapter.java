/*
 * Supplies a fixed list of fragments and their titles to a ViewPager, matching them by position;
 * getCount reports zero when the fragment list is empty.
 */
package app.zalletix.a16010.view.groupOn;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.List;

public class GroupOnListPageAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    private List<String> mTitles;

    public GroupOnListPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isNotEmpty(mFragments) ? mFragments.size() : 0;
    }

    /**
     * The titles list needs at least as many entries as the fragments list, because both are
     * indexed by the same position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    /**
     * Since the parent is not called, FragmentPagerAdapter never detaches a page that leaves the
     * offscreen range, so each tab's fragment keeps its view and its loaded list.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不调用父类实现，保留已创建的页面
    }
}
