/*
 * Pager adapter that serves prebuilt BottomTabItemFragment pages with their titles.
 */
package app.zalletix.a16010.view.customer.addressmanage.mapviewsearch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

class BottomTabPageAdapter extends FragmentPagerAdapter {

    /**
     * getCount uses the title count while getItem indexes the fragment list, so the list needs at
     * least as many fragments as there are titles.
     */
    private String[] mTabTitles;
    private List<BottomTabItemFragment> mBottomTabItemFragments;

    BottomTabPageAdapter(FragmentManager fm, String[] titles, List<BottomTabItemFragment> bottomTabItemFragments) {
        super(fm);
        mTabTitles = titles;
        mBottomTabItemFragments = bottomTabItemFragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mBottomTabItemFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles[position];
    }

    /**
     * Skipping the superclass call keeps each page's fragment attached when it scrolls out of
     * view.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        /*保留页面, 不销毁*/
    }
}
