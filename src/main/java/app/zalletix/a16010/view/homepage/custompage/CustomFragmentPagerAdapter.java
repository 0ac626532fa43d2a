/*
 * Keeps one fragment per template tab for a ViewPager and rebuilds the whole set each time setData
 * is called. The pageType set beforehand picks the fragment class, getItemPosition forces the
 * pager to drop every old page on refresh, and destroyItem keeps pages alive until releaseFragment
 * is called.
 */
package app.zalletix.a16010.view.homepage.custompage;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import app.zalletix.a16010.model.javabean.custompage.TabListBean;
import app.zalletix.a16010.view.homepage.newmain.multpage.MultHomePageFragment;

import com.trello.rxlifecycle.components.support.RxFragment;
import com.u1city.androidframe.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板页签适配器
 */

public class CustomFragmentPagerAdapter extends FragmentStatePagerAdapter {


    private List<TabListBean> mTabListBeans = new ArrayList<>();

    //判断配置是新页面还是灵动页面
    private int pageType;
    private FragmentManager mFragmentManager;
    private List<RxFragment> mRxFragments = new ArrayList<>();

    public CustomFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    public void setData(@NonNull List<TabListBean> data) {
        mTabListBeans = data;
        // Old fragments are removed and the removal executed right away, before new ones are
        // created, so the manager holds no stale fragments when the pager asks for the new pages.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (RxFragment fragment : mRxFragments) {
            transaction.remove(fragment);
        }
        transaction.commitAllowingStateLoss();
        mFragmentManager.executePendingTransactions();
        mRxFragments.clear();
        for (int i = 0; i < mTabListBeans.size(); i++) {
            // pageType 0 gives a MultHomePageFragment and any other value a PageFragment; pageType
            // must be set before this call to take effect.
            mRxFragments.add(pageType == 0 ? MultHomePageFragment.newInstance(mTabListBeans.get(i).getTemplateId()) : PageFragment.newInstance(mTabListBeans.get(i).getTemplateId()));
        }
        notifyDataSetChanged();
    }

    public List<TabListBean> getList() {
        return mTabListBeans;
    }

    public void setPageType(int type) {
        this.pageType = type;
    }

    @Override
    public Fragment getItem(int position) {
        return mRxFragments.get(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(mTabListBeans) ? 0 : mTabListBeans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabListBeans.get(position).getTabName();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged treat every existing page as gone, so all pages
        // are rebuilt from the new list.
        return POSITION_NONE;
    }


    /**
     * Left empty so pages scrolled out of range are not torn down; releaseFragment does the base
     * destroy when asked.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    public void releaseFragment(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
