package app.zalletix.a16010.model.javabean.distribution;

/**
 * The WeChat recommendation shown on the invite-code screen; isInviteCodeRequired "1" makes the
 * code required.
 */
public class RecommWechatNum {
    /**
     * A text flag, so compare it with the string "1", not a number. It is null until set.
     */
    private String isInviteCodeRequired;
    private String title;
    private String wechatNum;
    private String inviteCodeRule;

    public String getIsInviteCodeRequired() {
        return isInviteCodeRequired;
    }

    public String getTitle() {
        return title;
    }

    public String getWechatNum() {
        return wechatNum;
    }

    public String getInviteCodeRule() {
        return inviteCodeRule;
    }
}
