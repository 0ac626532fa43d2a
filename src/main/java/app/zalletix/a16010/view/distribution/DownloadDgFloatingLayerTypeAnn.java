/*
 * Restricts int values that pick which floating-layer case is shown to the five constants 0 to 4,
 * so lint can flag other ints passed where this annotation is used. SOURCE retention means nothing
 * of it remains at runtime.
 */
package app.zalletix.a16010.view.distribution;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {DownloadDgFloatingLayerTypeAnn.BOTTOM_DOWNLOAD_BAR
        , DownloadDgFloatingLayerTypeAnn.WITH_DRAW
        , DownloadDgFloatingLayerTypeAnn.COMMISSION
        , DownloadDgFloatingLayerTypeAnn.SALE
        , DownloadDgFloatingLayerTypeAnn.ACCUMULATE_INVITED_GUIDER_AMOUNT
})
@Retention(RetentionPolicy.SOURCE)
public @interface DownloadDgFloatingLayerTypeAnn {
    /**
     * 底部下载bar
     */
    int BOTTOM_DOWNLOAD_BAR = 0;
    /**
     * 提现
     */
    int WITH_DRAW = 1;
    /**
     * 佣金明细
     */
    int COMMISSION = 2;
    /**
     * 销售明细
     */
    int SALE = 3;
    /**
     * 累计邀请导购金额
     */
    int ACCUMULATE_INVITED_GUIDER_AMOUNT = 4;

}
