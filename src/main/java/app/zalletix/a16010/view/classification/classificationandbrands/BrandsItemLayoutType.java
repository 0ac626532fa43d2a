/*
 * Source-only int constants for row types: HEAD for class title rows, DATA for tiles.
 */
package app.zalletix.a16010.view.classification.classificationandbrands;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@interface BrandsItemLayoutType {
    int HEAD = 0;
    int DATA = 1;
}
