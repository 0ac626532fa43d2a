/*
 * Shows the privileges of one level. onCreate applies immersion to the toolbar, reads a
 * ShopkeeperHomeBean from the launching intent, then sets the toolbar title, the level name, a
 * title built from that name, and a vertical list of the bean's privileges. The bean is shared
 * state that both initNameAndTitle and initPrivilegeRv read, so getIntentData must run before
 * initView.
 */
package app.zalletix.a16010.view.distribution.myprivilege;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.view.distribution.shopkeeperhome.ShopkeeperHomeBean;

import butterknife.Bind;

public class PrivilegeIntroActivity extends LdyBaseActivity {
    /**
     * The launching intent must carry a ShopkeeperHomeBean under this key. Without it the bean is
     * null and initView throws when it reads the level name.
     */
    public static final String INTENT_KEY_PRIVILEGE_DATA = "privilege_data";
    private static final String PAGE_TITLE = "我的权益";
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_privilege_intro;

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.my_privilege_intro_level_name_tv)
    TextView mTvLevelName;
    @Bind(R.id.my_privilege_intro_title_tv)
    TextView mTvPrivilegeTitle;
    @Bind(R.id.my_privilege_intro_rv)
    RecyclerView mRvPrivileges;

    private ShopkeeperHomeBean mShopkeeperHomeBean;

    @LayoutRes
    private static final int ITEM_PRIVILEGE_LAYOUT_RES_ID = R.layout.item_my_privilege_intro;

    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void onCreate() {
        setImmersion();
        // 获取参数
        getIntentData();
        // 初始化页面
        initView();
    }

    private void getIntentData() {
        mShopkeeperHomeBean = (ShopkeeperHomeBean) this.getIntent().getSerializableExtra(INTENT_KEY_PRIVILEGE_DATA);
    }

    private void initView() {
        initToolbar();
        initNameAndTitle();
        initPrivilegeRv();
    }

    private void initToolbar() {
        setU1cityBaseToolBar(mToolbar, PAGE_TITLE);
    }

    private void initPrivilegeRv() {
        mRvPrivileges.setLayoutManager(new LinearLayoutManager(this));
        PrivilegeIntroItemAdapter privilegeIntroItemAdapter = new PrivilegeIntroItemAdapter(ITEM_PRIVILEGE_LAYOUT_RES_ID);
        mRvPrivileges.setAdapter(privilegeIntroItemAdapter);
        // setNewData replaces the adapter's data, so each PrivilegeBean in the list becomes one
        // row.
        privilegeIntroItemAdapter.setNewData(mShopkeeperHomeBean.getPrivilegeList());
    }

    private void initNameAndTitle() {
        mTvLevelName.setText(mShopkeeperHomeBean.getLevelName());
        // The title is the level name plus a fixed suffix, e.g. a level name of "V2" gives "V2权益".
        mTvPrivilegeTitle.setText(String.format("%s权益", mShopkeeperHomeBean.getLevelName()));
    }

    @Override
    public void setImmersion() {
        // This reads mToolbar, so the toolbar must already be bound when onCreate calls this
        // method.
        getImmersion().titleBar(mToolbar, true);
    }
}
