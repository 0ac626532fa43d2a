/*
 * Feeds a fixed list of pages and their tab labels to a ViewPager, matching them by index.
 */
package app.zalletix.a16010.view.member.accountdetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class NewAccountDetailFragmentPageAdapter extends FragmentPagerAdapter {

    private List<String> mTabTitles;
    private List<Fragment> mTabFrags;

    /**
     * Both lists are stored as given, so they must hold the same number of entries in the same
     * order.
     */
    NewAccountDetailFragmentPageAdapter(FragmentManager fm, List<String> tabTitles, List<Fragment> tabFrags) {
        super(fm);
        mTabTitles = tabTitles;
        mTabFrags = tabFrags;
    }

    @Override
    public Fragment getItem(int position) {
        return mTabFrags.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the titles, so a title without a matching fragment would make
        // getItem fail with an index error when that page is requested.
        return mTabTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitles.get(position);
    }
}
