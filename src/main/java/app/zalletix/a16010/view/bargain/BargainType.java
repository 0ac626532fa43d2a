/*
 * Source-retained int annotation that limits a bargain type to the zero-price bargain (1) or the
 * normal bargain (2).
 */
package app.zalletix.a16010.view.bargain;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({BargainType.ZERO_BARGAIN, BargainType.NORMAL_BARGAIN})
@Retention(RetentionPolicy.SOURCE)
public @interface BargainType {

    int ZERO_BARGAIN = 1;
    int NORMAL_BARGAIN = 2;
}
