package app.zalletix.a16010.model.javabean.cache;

/**
 * A search the customer made (see core.SearchHistoryManager).
 */
public class SearchHistoryBean {
    /**
     * Final and set only by the constructor, so an entry never changes.
     */
    private final String searchText;

    public SearchHistoryBean(String searchText) {
        this.searchText = searchText;
    }

    public String getSearchText() {
        return searchText;
    }
}
