/*
 * Source-only int constraint for the locating mode: 0 for a single fix, 1 for continuous updates.
 */
package app.zalletix.a16010.view.customer.addressmanage;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 定位方式：单次或连续
 */
@IntDef({LocationTypeAnn.ONCE, LocationTypeAnn.CONTINUOUS})
@Retention(RetentionPolicy.SOURCE)
public @interface LocationTypeAnn {
    int ONCE = 0;
    int CONTINUOUS = 1;
}
