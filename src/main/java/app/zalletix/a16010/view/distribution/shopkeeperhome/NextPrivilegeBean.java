package app.zalletix.a16010.view.distribution.shopkeeperhome;

import java.io.Serializable;

/**
 * A privilege of the next level, compared with the current one.
 */
public class NextPrivilegeBean implements Serializable {
    /**
     * Serializable so it can be put in an Intent extra. Any field may be null, as none is set
     * here.
     */
    private String picUrl;
    private String name;
    private String improveValue;

    public String getPicUrl() {
        return picUrl;
    }

    public String getName() {
        return name;
    }

    public String getImproveValue() {
        return improveValue;
    }
}
