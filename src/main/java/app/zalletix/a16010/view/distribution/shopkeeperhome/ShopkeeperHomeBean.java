/*
 * Holds the shopkeeper home response. ShopKeeperHomePresenter parses it from JSON, and
 * PrivilegeIntroActivity receives it as a Serializable intent extra. Getters and setters pass
 * fields through unchanged, and amounts, counts and percentages stay strings as received. Three
 * lists nest row beans: upgradeList of UpgradeBean, privilegeList of PrivilegeBean and
 * nextPrivilegeList of NextPrivilegeBean, each matching the item type of one adapter. @Keep stops
 * code shrinking from removing or renaming the class and its members.
 */
package app.zalletix.a16010.view.distribution.shopkeeperhome;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

@Keep
public class ShopkeeperHomeBean implements Serializable{
    /**
     * PrivilegeIntroActivity shows this as the level name and also uses it to build its page
     * title.
     */
    private String levelName;
    private String guiderCode;
    // 导购头像
    private String logoUrl;
    // 可提现佣金
    private String enableWithdrawCommission;
    // 累计提现佣金
    private String totalWithdrawCommission;
    // 冻结提现佣金
    private String frozenWithdrawCommission;
    // app二维码
    private String guiderAppLogo;
    // 当前升级条件列表
    private List<UpgradeBean> upgradeList;
    // 邀请奖励
    private String inviteRewardAmountTitle;
    // 邀请次数
    private String inviteGuiderNum;
    // 邀请的导购名称
    private String invitGuiderName;
    // 邀请的导购id
    private String invitGuiderId;
    // 邀请的微信二维码地址
    private String invitWechatQrCodeUrl;
    // 邀请奖励金额
    private String inviteRewardAmountLabel;
    // 下一级名称
    private String nextLevelName;
    // 升级文案
    private String upgradeTips;
    // 特权列表
    private List<PrivilegeBean> privilegeList;
    // 特权比较标题
    private String compareTips;
    // 特权升级列表
    private List<NextPrivilegeBean> nextPrivilegeList;
    // 下载个人代理标题
    private String downloadTips;
    // 销售金额
    private String saleAmount;

    /**
     * Holds the app QR image address, returned as received.
     */
    public String getGuiderAppLogo() {
        return guiderAppLogo;
    }

    public void setGuiderAppLogo(String guiderAppLogo) {
        this.guiderAppLogo = guiderAppLogo;
    }


    public String getDownloadTips() {
        return downloadTips;
    }

    public void setDownloadTips(String downloadTips) {
        this.downloadTips = downloadTips;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    @NonNull
    public String getGuiderCode() {
        return guiderCode;
    }

    public void setGuiderCode(String guiderCode) {
        this.guiderCode = guiderCode;
    }

    /**
     * Commission amounts are strings as sent, with no parsing or formatting here.
     */
    public String getEnableWithdrawCommission() {
        return enableWithdrawCommission;
    }

    public void setEnableWithdrawCommission(String enableWithdrawCommission) {
        this.enableWithdrawCommission = enableWithdrawCommission;
    }

    public String getTotalWithdrawCommission() {
        return totalWithdrawCommission;
    }

    public void setTotalWithdrawCommission(String totalWithdrawCommission) {
        this.totalWithdrawCommission = totalWithdrawCommission;
    }

    public String getFrozenWithdrawCommission() {
        return frozenWithdrawCommission;
    }

    public void setFrozenWithdrawCommission(String frozenWithdrawCommission) {
        this.frozenWithdrawCommission = frozenWithdrawCommission;
    }

    /**
     * Like the commission fields, this is a string, not a number.
     */
    public String getSaleAmount() {
        return saleAmount;
    }

    public void setSaleAmount(String saleAmount) {
        this.saleAmount = saleAmount;
    }

    public String getInviteRewardAmountTitle() {
        return inviteRewardAmountTitle;
    }

    public void setInviteRewardAmountTitle(String inviteRewardAmountTitle) {
        this.inviteRewardAmountTitle = inviteRewardAmountTitle;
    }

    public String getInviteRewardAmountLabel() {
        return inviteRewardAmountLabel;
    }

    public void setInviteRewardAmountLabel(String inviteRewardAmountLabel) {
        this.inviteRewardAmountLabel = inviteRewardAmountLabel;
    }

    /**
     * A count kept as a string, so convert it before doing arithmetic.
     */
    public String getInviteGuiderNum() {
        return inviteGuiderNum;
    }

    public void setInviteGuiderNum(String inviteGuiderNum) {
        this.inviteGuiderNum = inviteGuiderNum;
    }

    public String getInvitGuiderName() {
        return invitGuiderName;
    }

    public void setInvitGuiderName(String invitGuiderName) {
        this.invitGuiderName = invitGuiderName;
    }

    public String getInvitGuiderId() {
        return invitGuiderId;
    }

    public void setInvitGuiderId(String invitGuiderId) {
        this.invitGuiderId = invitGuiderId;
    }

    /**
     * Address of the invitation QR code image, stored as the raw string.
     */
    public String getInvitWechatQrCodeUrl() {
        return invitWechatQrCodeUrl;
    }

    public void setInvitWechatQrCodeUrl(String invitWechatQrCodeUrl) {
        this.invitWechatQrCodeUrl = invitWechatQrCodeUrl;
    }

    /**
     * Name of the next level, a plain string separate from levelName.
     */
    public String getNextLevelName() {
        return nextLevelName;
    }

    public void setNextLevelName(String nextLevelName) {
        this.nextLevelName = nextLevelName;
    }

    /**
     * Plain display text, passed through unchanged.
     */
    public String getUpgradeTips() {
        return upgradeTips;
    }

    public void setUpgradeTips(String upgradeTips) {
        this.upgradeTips = upgradeTips;
    }

    public String getCompareTips() {
        return compareTips;
    }

    public void setCompareTips(String compareTips) {
        this.compareTips = compareTips;
    }

    /**
     * Returns the stored list itself, not a copy, so edits by the caller change this bean.
     */
    public List<UpgradeBean> getUpgradeList() {
        return upgradeList;
    }

    public void setUpgradeList(List<UpgradeBean> upgradeList) {
        this.upgradeList = upgradeList;
    }

    /**
     * PrivilegeIntroActivity passes this list to its adapter's setNewData, one row per element.
     */
    public List<PrivilegeBean> getPrivilegeList() {
        return privilegeList;
    }

    public void setPrivilegeList(List<PrivilegeBean> privilegeList) {
        this.privilegeList = privilegeList;
    }

    /**
     * Elements are the item type of KeeperCmpItemAdapter.
     */
    public List<NextPrivilegeBean> getNextPrivilegeList() {
        return nextPrivilegeList;
    }

    public void setNextPrivilegeList(List<NextPrivilegeBean> nextPrivilegeList) {
        this.nextPrivilegeList = nextPrivilegeList;
    }

    /**
     * One privilege row. PrivilegeIntroItemAdapter loads picUrl resized to its icon size and shows
     * name and summary as the title and intro text. It is Serializable because it is written along
     * with the outer bean.
     */
    public static class PrivilegeBean implements Serializable{
        private String picUrl;
        private String name;
        private String summary;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }

    /**
     * One upgrade condition and its progress. UpgradeItemAdapter shows upgradeTypeLabel and
     * percentLabel as text and feeds percent to a progress bar, so percent must be text that
     * NumberUtils.toInt can read, e.g. "60".
     */
    public static class UpgradeBean implements Serializable{
        // 图片地址
        private String picUrl;
        // 升级条件代码
        private String upgradeType;
        // 升级条件描述
        private String upgradeTypeLabel;
        // 完成百分比
        private String percent;
        // 完成百分比文案
        private String percentLabel;
        // 对应升级条件列表
        private List<NextUpgradeTipBean> nextUpgradeList;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        /**
         * A code for the condition; the display text comes from upgradeTypeLabel instead.
         */
        public String getUpgradeType() {
            return upgradeType;
        }

        public void setUpgradeType(String upgradeType) {
            this.upgradeType = upgradeType;
        }

        public String getUpgradeTypeLabel() {
            return upgradeTypeLabel;
        }

        public void setUpgradeTypeLabel(String upgradeTypeLabel) {
            this.upgradeTypeLabel = upgradeTypeLabel;
        }

        /**
         * Raw percent string. UpgradeItemAdapter turns it into the progress value, e.g. "60" sets
         * progress 60.
         */
        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        /**
         * Display text for the progress, shown as is in the progress text view.
         */
        public String getPercentLabel() {
            return percentLabel;
        }

        public void setPercentLabel(String percentLabel) {
            this.percentLabel = percentLabel;
        }

        /**
         * Nested list of NextUpgradeTipBean, serialized with the rest of the bean.
         */
        public List<NextUpgradeTipBean> getNextUpgradeList() {
            return nextUpgradeList;
        }

        public void setNextUpgradeList(List<NextUpgradeTipBean> nextUpgradeList) {
            this.nextUpgradeList = nextUpgradeList;
        }
    }
}
