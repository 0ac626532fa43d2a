package app.zalletix.a16010.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.sdk.IM.CustomerServiceConfig;
import app.zalletix.a16010.sdk.IM.IMAccountChecker;
import app.zalletix.a16010.utils.LocationUtils;
import app.zalletix.a16010.view.homepage.custompage.FoundCustomPageFragment;
import app.zalletix.a16010.view.homepage.newmain.HomeFragment;
import app.zalletix.a16010.view.homepage.newmain.ann.TabTypeAnn;
import app.zalletix.a16010.view.product.productMenu.GoodsClassFragment;
import app.zalletix.a16010.view.shopcart.ShopCartFragment;
import app.zalletix.a16010.view.member.MemberFragment;

import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

/**
 * The launcher: bottom tabs in TabTypeAnn order (首页, 商品, 发现, 购物车, 我的), each showing its
 * fragment above them. At start it loads the business settings (customer service, share points)
 * and checks the customer's IM account once.
 */
public class MainActivity extends LdyBaseActivity {
    private final SparseArray<Fragment> mTabFragments = new SparseArray<>();
    /**
     * The home page's footer asks for the goods (商品) tab with this broadcast.
     */
    public static final String ACTION_TO_GOODS_FRAGMENT = "ACTION_TO_GOODS_FRAGMENT";
    private final BroadcastReceiver mToGoodsReceiver = new BroadcastReceiver() {
        // The tab index is the tab type less HOME, because tabs are added in type order.
        @Override
        public void onReceive(Context context, Intent intent) {
            ((TabLayout) findViewById(R.id.main_tab_layout)).getTabAt(TabTypeAnn.GOODS - TabTypeAnn.HOME).select();
        }
    };

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate() {
        TabLayout tabLayout = (TabLayout) findViewById(R.id.main_tab_layout);
        String[] titles = getResources().getStringArray(R.array.main_tab_titles);
        for (int i = 0; i < titles.length; i++) {
            // Tab types run from TabTypeAnn.HOME (1) in the order of the titles.
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]).setTag(TabTypeAnn.HOME + i));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tag is the tab type set when the tab was added.
                showTab((Integer) tab.getTag());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab added is selected before the listener exists, so the home fragment is
        // shown here directly.
        showTab(TabTypeAnn.HOME);
        loadBusinessConfig();
        new IMAccountChecker(this).checkIMAccount();
        IntentFilter toGoods = new IntentFilter(ACTION_TO_GOODS_FRAGMENT);
        // RECEIVER_NOT_EXPORTED (API 33 and up) lets only this app's own broadcasts in; older
        // releases have no such flag.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(mToGoodsReceiver, toGoods, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mToGoodsReceiver, toGoods);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; a receiver left registered leaks this activity.
        unregisterReceiver(mToGoodsReceiver);
        super.onDestroy();
    }

    private void loadBusinessConfig() {
        ApiClient.getInstance().getBusinessConfig(new ResponseCallback(this) {
            @Override
            public void onResult(ResponseResult result) throws Exception {
                CustomerServiceConfig.saveCustomerServiceConfig(result);
                LocationUtils.saveBusinessConfig(result);
            }
        });
    }

    /**
     * Shows the tab's fragment and hides the others, which stay as they were (their pages keep
     * loading and need their screen).
     */
    private void showTab(int tabType) {
        // Each tab's fragment is made once and kept, so later visits show the same instance.
        Fragment fragment = mTabFragments.get(tabType);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment == null) {
            fragment = createTabFragment(tabType);
            // A type with no fragment commits nothing, and the tab shown so far stays.
            if (fragment == null) {
                return;
            }
            mTabFragments.put(tabType, fragment);
            transaction.add(R.id.main_content, fragment);
        }
        // Hides every kept fragment, the chosen one too; the show that follows in the same
        // transaction wins for it.
        for (int i = 0; i < mTabFragments.size(); i++) {
            transaction.hide(mTabFragments.valueAt(i));
        }
        transaction.show(fragment).commit();
    }

    /**
     * The fragment of a tab, or null while its part is not in the build yet (see README).
     */
    private Fragment createTabFragment(int tabType) {
        switch (tabType) {
            case TabTypeAnn.HOME:
                return new HomeFragment();
            case TabTypeAnn.GOODS:
                return new GoodsClassFragment();
            case TabTypeAnn.FOUND:
                return new FoundCustomPageFragment();
            case TabTypeAnn.SHOP_CART:
                return new ShopCartFragment();
            case TabTypeAnn.ME:
                return new MemberFragment();
            default:
                return null;
        }
    }
}
