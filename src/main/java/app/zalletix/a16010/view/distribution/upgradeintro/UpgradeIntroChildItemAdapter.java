/*
 * Binds each NextUpgradeTipBean of one upgrade condition to a row: a round progress bar from its
 * percent, its title, its completion value and its bracketed target label. The parent
 * UpgradeIntroItemAdapter calls setUpgradeType before giving data, which decides whether values
 * get a yuan sign. The parent also listens for the title taps registered here.
 */
package app.zalletix.a16010.view.distribution.upgradeintro;

import app.zalletix.a16010.R;
import app.zalletix.a16010.view.customizedView.RoundProgressBarTextView;
import app.zalletix.a16010.view.distribution.shopkeeperhome.NextUpgradeTipBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.u1city.androidframe.common.util.NumberUtils;

public class UpgradeIntroChildItemAdapter extends BaseQuickAdapter<NextUpgradeTipBean, BaseViewHolder> {

    /**
     * 是否为邀约升级类型
     */
    private boolean isUpgradeTypeOfInvite;

    public UpgradeIntroChildItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NextUpgradeTipBean item) {
        RoundProgressBarTextView roundProgressBarTextView = helper.getView(R.id.item_upgrade_intro_child_percent_rpbtv);
        // The percent string is converted to an int for the progress bar.
        roundProgressBarTextView.setProgress(NumberUtils.toInt(item.getPercent()));

        helper.setText(R.id.item_upgrade_intro_child_title_tv, item.getTitle())
                .setText(R.id.item_upgrade_intro_child_cur_value_tv, formatValue(item.getCompletionValue()))
                .setText(R.id.item_upgrade_intro_target_tip_tv, formatLabel(item.getTargetValueLabel()));

        // Registers only the title for the item child click listener that the parent adapter
        // installs; taps elsewhere on the row are not reported.
        helper.addOnClickListener(R.id.item_upgrade_intro_child_title_tv);
    }

    /**
     * 格式化值
     *
     * @param originValue 原值
     * @return 格式化后的值
     */
    private String formatValue(String originValue) {
        // Invite values stay as given, e.g. "12". Sale values are amounts and get a yuan sign, so
        // "12" becomes "¥12".
        return isUpgradeTypeOfInvite ? originValue : String.format("%s%s", "¥", originValue);
    }

    /**
     * 格式化标签
     *
     * @param origin 格式化前的标签
     * @return 格式化后的标签
     */
    private String formatLabel(String origin){
        // A label "100" becomes "(100)"; a null label formats as "(null)".
        return String.format("(%s)", origin);
    }


    /**
     * 设置升级介绍类型
     *
     * @param upgradeType 升级介绍类型
     */
    void setUpgradeType(String upgradeType){
        // Any value other than INVITE, null included, counts as sale. convert reads this flag, so
        // it must be set before data is bound.
        isUpgradeTypeOfInvite = UpGradeTypeAnn.INVITE.equals(upgradeType);
    }
}
