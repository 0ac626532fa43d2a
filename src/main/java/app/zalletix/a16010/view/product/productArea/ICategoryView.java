/*
 * Callback through which a view receives first-level categories to show as classification tabs.
 */
package app.zalletix.a16010.view.product.productArea;

import app.zalletix.a16010.model.javabean.productList.FirstCategoryBean;

import java.util.List;

public interface ICategoryView {
    void setClassificationTab(List<FirstCategoryBean> listFirst);
}
