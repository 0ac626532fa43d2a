/*
 * Holds a first-level category's id and name as read-only strings; SpeedinessBean lists these as
 * its categoryList.
 */
package app.zalletix.a16010.model.javabean.productList;

/**
 * A first-level goods category.
 */
public class FirstCategoryBean {
    private String firstLevelId;
    private String firstLevelName;

    public String getFirstLevelName() {
        return firstLevelName;
    }

    public String getFirstLevelId() {
        return firstLevelId;
    }
}
