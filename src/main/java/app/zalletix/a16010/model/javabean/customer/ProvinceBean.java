package app.zalletix.a16010.model.javabean.customer;

import java.util.List;

/**
 * A region of the area list (province, city or district) with its code and the regions under it.
 */
public class ProvinceBean {
    private String name;
    private String code;
    /**
     * May be null as well as empty; recursion through the tree must stop on both.
     */
    private List<ProvinceBean> childList;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<ProvinceBean> getChildList() {
        return childList;
    }
}
