package app.zalletix.a16010.view.distribution.shopkeeperhome;

import java.io.Serializable;

/**
 * One condition of an upgrade: progress percent, title, value reached, target label and summary.
 */
public class NextUpgradeTipBean implements Serializable {
    /**
     * The percent is a string: parse it before using it as a progress value, and allow for null,
     * since nothing here sets any field.
     */
    private String percent;
    private String title;
    private String completionValue;
    private String targetValueLabel;
    private String summary;

    public String getPercent() {
        return percent;
    }

    public String getTitle() {
        return title;
    }

    public String getCompletionValue() {
        return completionValue;
    }

    public String getTargetValueLabel() {
        return targetValueLabel;
    }

    public String getSummary() {
        return summary;
    }
}
