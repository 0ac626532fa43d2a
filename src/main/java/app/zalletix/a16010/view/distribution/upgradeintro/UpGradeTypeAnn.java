/*
 * Source-only annotation holding the two upgrade type codes: "1" for invite and "2" for sale.
 */
package app.zalletix.a16010.view.distribution.upgradeintro;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface UpGradeTypeAnn {
    /**
     * 邀约
     */
    String INVITE = "1";
    /**
     * 销售
     */
    String SALE = "2";
}
