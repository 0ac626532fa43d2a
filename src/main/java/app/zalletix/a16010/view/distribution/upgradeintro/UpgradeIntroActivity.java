/*
 * Shows the upgrade explanation page. It reads a ShopkeeperHomeBean from the "upgrade_data" intent
 * extra, puts its tip text in a header and feeds its upgrade list to an UpgradeIntroItemAdapter.
 * That adapter builds one condition block per entry and reports title taps back through
 * TipDialogCallback. The activity answers each tap by showing that condition's summary in a single
 * TipsDialog, which it creates on first use, reuses and releases in onDestroy.
 */
package app.zalletix.a16010.view.distribution.upgradeintro;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseActivity;
import app.zalletix.a16010.view.distribution.shopkeeperhome.ShopkeeperHomeBean;

import butterknife.Bind;

import com.u1city.androidframe.customView.dialog.TipsDialog;

public class UpgradeIntroActivity extends LdyBaseActivity {

    /**
     * 页面标题
     */
    private static final String PAGE_TITLE = "升级说明";
    /**
     * 传递升级数据的Intent键
     */
    public static final String INTENT_KEY_UPGRADE_DATA = "upgrade_data";
    /**
     * 升级介绍页面的布局资源
     */
    @LayoutRes
    private static final int PAGE_LAYOUT_RES_ID = R.layout.activity_keeper_upgrade_introduction;
    /**
     * 升级子项对应页面布局资源
     */
    @LayoutRes
    private static final int UPGRADE_TIP_ITEM_PAGE_LAYOUT_RES_ID = R.layout.item_upgrade_intro_tip;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.keeper_upgrade_intro_tip_tv)
    TextView mTvIntroTip;
    @Bind(R.id.keeper_upgrade_intro_rv)
    RecyclerView mRvUpgradeIntro;

    /**
     * 升级说明data
     */
    private ShopkeeperHomeBean mUpgradeTipBeanData;

    /**
     * 条件说明dialog
     */
    private TipsDialog mDialog;

    /**
     * Layout id handed to the base class; the three bound views must come from this layout.
     */
    @Override
    protected int setLayoutResId() {
        return PAGE_LAYOUT_RES_ID;
    }

    @Override
    protected void onCreate() {
        // getIntentData must run before initView because initIntroDisplayUI reads the bean. With
        // no extra the cast yields null, and the first getter call there throws a
        // NullPointerException.
        setImmersion();
        getIntentData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // The dialog exists only after a tip was tapped, hence the null check; it is released
        // before the base class tears down.
        if (mDialog != null) {
            mDialog.release();
            mDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    /**
     * 获取传递过来的数据
     */
    private void getIntentData() {
        mUpgradeTipBeanData = (ShopkeeperHomeBean) getIntent().getSerializableExtra(INTENT_KEY_UPGRADE_DATA);
    }

    private void initView() {
        initToolbar();
        initIntroDisplayUI();
    }

    private void initToolbar()
    {
        setU1cityBaseToolBar(mToolbar, PAGE_TITLE);
    }

    /**
     * 初始化升级子项
     */
    private void initIntroDisplayUI(){
        mTvIntroTip.setText(mUpgradeTipBeanData.getUpgradeTips());

        // Each UpgradeBean becomes one vertically stacked condition block that holds its own
        // nested list.
        mRvUpgradeIntro.setLayoutManager(new LinearLayoutManager(this));
        UpgradeIntroItemAdapter upgradeIntroItemAdapter = new UpgradeIntroItemAdapter(UPGRADE_TIP_ITEM_PAGE_LAYOUT_RES_ID);
        // The callback is set before the adapter is attached, so the very first bound rows already
        // forward title taps here.
        upgradeIntroItemAdapter.setTipDialogCallback(new UpgradeIntroItemAdapter.TipDialogCallback() {
            @Override
            public void clickTip(@NonNull String tip) {
                showTipsDialog(tip);
            }
        });
        mRvUpgradeIntro.setAdapter(upgradeIntroItemAdapter);

        upgradeIntroItemAdapter.setNewData(mUpgradeTipBeanData.getUpgradeList());
    }

    /**
     * 显示条件的描述
     *
     * @param tip 条件描述
     */
    private void showTipsDialog(String tip){
        // The dialog is built on the first tap and reused afterwards. Its confirm button is
        // relabelled once and only dismisses the dialog.
        if(mDialog == null) {
            mDialog = new TipsDialog(this);
            TextView view = mDialog.getConfirmTextView();
            view.setText(R.string.i_know);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismissDialog();
                }
            });
        }
        // The text is replaced on every call, so the reused dialog always shows the most recently
        // tapped condition.
        mDialog.setContentText(tip);
        mDialog.showDialog();
    }
}
