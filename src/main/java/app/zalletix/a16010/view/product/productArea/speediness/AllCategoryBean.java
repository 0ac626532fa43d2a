/*
 * A first-level category whose name and id are fixed, 全部 ("all") and "0", whatever the superclass
 * would return.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import app.zalletix.a16010.model.javabean.productList.FirstCategoryBean;

public class AllCategoryBean extends FirstCategoryBean {

    @Override
    public String getFirstLevelName() {
        return "全部";
    }

    @Override
    public String getFirstLevelId() {
        return "0";
    }
}
