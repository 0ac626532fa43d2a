/*
 * Holds the download page as plain strings with getters only and no setters or constructor, so
 * nothing in this class assigns the fields. Each getter returns null until the fields are filled
 * from outside.
 */
package app.zalletix.a16010.view.distribution.downloaddgapp;

/**
 * The guider app's download page: title, background, the app (shown for type "1"), button colours
 * (#RRGGBB) and the download address.
 */
public class DownloadDgBean {
    private String title;
    private String backgroundPicUrl;
    private String type;
    private String appLogo;
    private String appName;
    /**
     * Both colours are stored as the raw strings received; nothing here checks or parses the
     * #RRGGBB form.
     */
    private String buttonTextColor;
    private String buttonBackgroundColor;
    private String downloadUrl;
    private String guiderAlias;

    public String getTitle() {
        return title;
    }

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public String getType() {
        return type;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getGuiderAlias() {
        return guiderAlias;
    }
}
