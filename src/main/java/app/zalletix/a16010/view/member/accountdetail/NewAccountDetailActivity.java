/*
 * Hosts the account detail screen: a toolbar above a tab strip and a swiping pager with two pages,
 * consumption first and recharge second. The presenter supplies only the tab titles. The activity
 * builds the fragments itself and pairs them with those titles by position in the pager adapter.
 * All setup runs once, in onCreateMvp.
 */
package app.zalletix.a16010.view.member.accountdetail;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.view.member.accountdetail.consumption.AccountDetailConsumptionFragment;
import app.zalletix.a16010.view.member.accountdetail.recharge.AccountDetailRechargeFragment;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

public class NewAccountDetailActivity extends LdyBaseMvpActivity<NewAccountDetailMainContract.View, NewAccountDetailPresenter> {

    @Bind(R.id.account_detail_main_tl)
    TabLayout mTlMain;
    @Bind(R.id.account_detail_main_vp)
    ViewPager mVpMain;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    private static final String DEFAULT_TITLE = "账户明细";
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_new_account_detail;

    @NonNull
    @Override
    public NewAccountDetailPresenter createPresenter() {
        // The presenter receives this activity as its context.
        return new NewAccountDetailPresenter(NewAccountDetailActivity.this);
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }


    @Override
    protected void onCreateMvp() {
        // These steps use the bound toolbar, tab and pager fields, so they rely on binding having
        // finished before onCreateMvp runs.
        setImmersion();
        initToolbar();
        initTabAndFragment();
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    private void initToolbar() {
        setU1cityBaseToolBar(mToolbar, DEFAULT_TITLE);
    }

    private void initTabAndFragment() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new AccountDetailConsumptionFragment());
        fragmentList.add(new AccountDetailRechargeFragment());
        // Titles come back in the same order as fragmentList, so index 0 labels the consumption
        // page and index 1 the recharge page; the pager takes its page count from this title list.
        List<String> tabTitles = getPresenter().getTabTitles();
        NewAccountDetailFragmentPageAdapter adapter = new NewAccountDetailFragmentPageAdapter(getSupportFragmentManager(),
                tabTitles, fragmentList);
        mVpMain.setAdapter(adapter);
        // The adapter must be set before setupWithViewPager, which builds one tab per page from
        // getPageTitle.
        mTlMain.setupWithViewPager(mVpMain);
        // Fixed mode gives the two tabs equal width with no scrolling.
        mTlMain.setTabMode(TabLayout.MODE_FIXED);
    }

}
