package app.zalletix.a16010.model.javabean.custompage;

/**
 * One tab of a template page: its template, name, and the picture shown instead of the name
 * (picWidth in dp).
 */
public class TabListBean {
    private String templateId;
    private String tabName;
    private String tabPicUrl;
    /**
     * picWidth is text. Parse it, then convert dp to pixels: 40 dp is 120 px at density 3.
     */
    private String picWidth;

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabPicUrl() {
        return tabPicUrl;
    }

    public String getPicWidth() {
        return picWidth;
    }
}
