package app.zalletix.a16010.model.javabean.homepage;

/**
 * The home page's "become a guider" popup: the guider's recruit invitation it leads to.
 */
public class HomeInviteGuiderPopup {
    private String guideRecruitInviteId;

    public String getGuideRecruitInviteId() {
        return guideRecruitInviteId;
    }

    // "1": show the popup.
    private String isShowPopup;

    /**
     * This is a String, so compare it with "1" as text; null means the popup is not shown.
     */
    public String getIsShowPopup() {
        return isShowPopup;
    }
}
