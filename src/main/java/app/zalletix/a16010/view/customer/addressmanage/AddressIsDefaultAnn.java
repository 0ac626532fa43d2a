/*
 * Source-only string constraint for an address's default flag: "1" marks the default address and
 * "0" any other.
 */
package app.zalletix.a16010.view.customer.addressmanage;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 地址是否为默认
 */
@StringDef({AddressIsDefaultAnn.DEFAULT, AddressIsDefaultAnn.NOT_DEFAULT})
@Retention(RetentionPolicy.SOURCE)
public @interface AddressIsDefaultAnn {
    String DEFAULT = "1";
    String NOT_DEFAULT = "0";
}
