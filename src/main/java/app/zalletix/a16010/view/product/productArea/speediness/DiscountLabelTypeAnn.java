/*
 * Int codes for the adapter's price tip: 1 shows the discount label, 2 the reduce-price label, and
 * any other value hides it.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface DiscountLabelTypeAnn {
    int INVISIBLE = 0;//不显示
    int SHOW_DISCOUNT = 1;//显示折扣
    int SHOW_REDUCE_MONEY = 2;//显示减价
}
