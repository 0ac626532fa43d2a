package app.zalletix.a16010.model.javabean.homepage;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores the customer may switch to, the store serving the customer now, and a tip.
 */
public class SwitchStoreListBean {
    /**
     * storeList is an ArrayList and serviceStoreList a plain List; the two are separate lists and
     * either may be null.
     */
    private ArrayList<SwitchStoreBean> storeList;
    private List<SwitchStoreBean> serviceStoreList;
    private String enableSwitchStoreTips;

    public ArrayList<SwitchStoreBean> getStoreList() {
        return storeList;
    }

    public List<SwitchStoreBean> getServiceStoreList() {
        return serviceStoreList;
    }

    public String getEnableSwitchStoreTips() {
        return enableSwitchStoreTips;
    }
}
