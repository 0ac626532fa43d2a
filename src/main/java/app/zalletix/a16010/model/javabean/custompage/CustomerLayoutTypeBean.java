package app.zalletix.a16010.model.javabean.custompage;

/**
 * The templates of the customer's home and found (发现) tabs.
 */
public class CustomerLayoutTypeBean {
    /**
     * Both ids stay null unless filled, since there is no setter.
     */
    private String homeTemplateId;
    private String foundTemplateId;

    public String getHomeTemplateId() {
        return homeTemplateId;
    }

    public String getFoundTemplateId() {
        return foundTemplateId;
    }
}
