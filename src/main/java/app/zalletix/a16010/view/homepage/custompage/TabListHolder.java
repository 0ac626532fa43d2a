/*
 * Plain holder that pairs a list of tabs with an index, using getters and setters only. Nothing
 * checks that the index lies within the list or that the list is non-null, and the index defaults
 * to 0.
 */
package app.zalletix.a16010.view.homepage.custompage;

import app.zalletix.a16010.model.javabean.custompage.TabListBean;

import java.util.List;

public class TabListHolder {
    private List<TabListBean> tabList;
    private int tabIndex;

    public List<TabListBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<TabListBean> tabList) {
        this.tabList = tabList;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }
}
