/*
 * A read-only activity record with no setters. Its dates stay as text, so comparing or ordering
 * them first needs parsing with the stated pattern.
 */
package app.zalletix.a16010.model.javabean.found;

/**
 * A member activity: its picture, title and dates ("yyyy-MM-dd HH:mm:ss").
 */
public class FoundActivityBean {
    private String itemWikipediaUrl;
    private String itemWikipediaTitle;
    private String startTime;
    private String endTime;

    public String getItemWikipediaUrl() {
        return itemWikipediaUrl;
    }

    public String getItemWikipediaTitle() {
        return itemWikipediaTitle;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
