/*
 * A source-only int constraint that lets lint check that submit arguments are ADD (0) or EDIT (1);
 * nothing enforces it at run time.
 */
package app.zalletix.a16010.view.customer.addressmanage.addressedit;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
        ToAddressEditTypeAnn.ADD,
        ToAddressEditTypeAnn.EDIT
})
@interface ToAddressEditTypeAnn {

    int ADD = 0;//新增
    int EDIT = 1;//编辑
}
