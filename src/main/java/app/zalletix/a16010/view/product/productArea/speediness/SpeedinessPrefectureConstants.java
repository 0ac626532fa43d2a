/*
 * Int and text constants for the speediness prefecture, grouped in nested interfaces; the private
 * constructor keeps the class from being instantiated.
 */
package app.zalletix.a16010.view.product.productArea.speediness;

import android.support.annotation.DrawableRes;

import app.zalletix.a16010.R;

public final class SpeedinessPrefectureConstants {

    private SpeedinessPrefectureConstants() {
    }

    /**
     * 查询列表排序类型
     */
    public interface SortType {
        /**
         * Sort direction is 0 for descending and 1 for ascending.
         */
        int DESCENDING = 0;
        int ASCENDING = 1;

    }

    /**
     * 即时达地址类型
     */
    public interface SpeedinessDeliveryAddressType {
        int DEFAULT_ADDRESS = 0;
        int TEMP_ADDRESS = 1;
    }

    /**
     * 默认地址是否已设置
     */
    public interface IsDefaultAddressSetted {
        /**
         * In both flag interfaces 1 means set and 0 means not set.
         */
        int SETTED = 1;
        int UNSETTED = 0;
    }

    /**
     * 是否已设置立即送达时间
     */
    public interface IsDeliveryTimeSetted {
        int SETTED = 1;
        int UNSETTED = 0;
    }

    /**
     * 空视图配置
     */
    public interface EmptyViewSetting {
        /**
         * The \n breaks the empty-state text into two lines.
         */
        String EMPTY_VIEW_TXT = "这里一片荒凉~\n暂无相关商品,先去别的地方逛逛吧~";
        @DrawableRes
        int EMPTY_VIEW_ICON = R.drawable.ic_yizi;
    }
}
