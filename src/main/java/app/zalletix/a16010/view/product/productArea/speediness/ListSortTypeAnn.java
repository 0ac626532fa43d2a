/*
 * Int codes for a list sort order; with source retention the annotation is dropped at compile time
 * and only the int constants remain.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ListSortTypeAnn {
    int DEFAULT = 0;
    int SALE = 1;
    int FAVOR = 2;
    int PRICE = 3;
}
