package app.zalletix.a16010.model.javabean.H5;

import java.io.Serializable;

/**
 * A page for the web view.
 */
public class WebPageBean implements Serializable {
    private String webPageUrl;

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }
}
