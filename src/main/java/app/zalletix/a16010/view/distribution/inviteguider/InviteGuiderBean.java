/*
 * Holds the invite page as read-only data: every field is a string or a list with a getter and no
 * setter, so values arrive from outside the class. The nested RewardBean gives each award its
 * title and picture address.
 */
package app.zalletix.a16010.view.distribution.inviteguider;

import java.util.List;

/**
 * The invite-guider page: texts, the reward and life-profit highlights, the share texts and the
 * awards already given (title, head picture).
 */
public class InviteGuiderBean {
    private String guiderAlias;
    private String title;
    private String subTitle;
    /**
     * The amount and the percent are kept as text, so number formatting and arithmetic are left to
     * callers.
     */
    private String rewardAmount;
    private String inviteTitle;
    private String inviteSubTitle;
    private String percent;
    private String shareTitle;
    private String shareSummary;
    private String businessLogo;
    private List<RewardBean> awardList;

    public String getGuiderAlias() {
        return guiderAlias;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public String getInviteSubTitle() {
        return inviteSubTitle;
    }

    public String getPercent() {
        return percent;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSummary() {
        return shareSummary;
    }

    public String getBusinessLogo() {
        return businessLogo;
    }

    /**
     * Returns the stored list itself, not a copy, and null when none was set, so callers must
     * check before iterating.
     */
    public List<RewardBean> getAwardList() {
        return awardList;
    }

    /**
     * Static nested, so one award entry can exist without an enclosing InviteGuiderBean instance.
     */
    public static class RewardBean {
        private String title;
        private String picUrl;

        public String getTitle() {
            return title;
        }

        public String getPicUrl() {
            return picUrl;
        }
    }

}
