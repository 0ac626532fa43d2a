package app.zalletix.a16010.model.javabean.custompage;

import java.util.List;

/**
 * A template page: its title, what sharing it shows, and its tabs (a template each).
 */
public class TemplateTabListBean {
    private String title;
    /**
     * The share texts and icon have no defaults; null means not set.
     */
    private String shareTitle;
    private String shareSubTitle;
    private String shareIconUrl;
    /**
     * One tab per template. Null until filled, so check it before building tabs.
     */
    private List<TabListBean> templateTabList;

    public String getTitle() {
        return title;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareSubTitle() {
        return shareSubTitle;
    }

    public String getShareIconUrl() {
        return shareIconUrl;
    }

    public List<TabListBean> getTemplateTabList() {
        return templateTabList;
    }
}
