/*
 * Pages a caller-supplied fragment list under two fixed tab titles, one for the video and one for
 * the images. A null list becomes empty. destroyItem is left empty so pages are never detached.
 */
package app.zalletix.a16010.view.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.u1city.androidframe.framework.v1.BaseFragment;

import java.util.ArrayList;

public class VideoImagePageAdapter extends FragmentPagerAdapter{
    private String[] mTabTitles = new String[]{"视频", "图片"};

    private ArrayList<BaseFragment> mFragmentList;

    public VideoImagePageAdapter(FragmentManager fm,ArrayList<BaseFragment> fragmentList) {
        super(fm);
        mFragmentList = fragmentList;
        // With a null list, getCount returns 0 and the pager shows nothing.
        if (mFragmentList == null){
            mFragmentList = new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns null instead of throwing.
        return position < mFragmentList.size() ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不销毁页面
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles exist only for positions 0 and 1.
        return mTabTitles[position];
    }
}
