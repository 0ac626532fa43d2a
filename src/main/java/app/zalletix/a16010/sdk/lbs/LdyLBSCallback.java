/*
 * Receives each non-null location fix delivered by LbsUtils.requestLocation.
 */
package app.zalletix.a16010.sdk.lbs;

import moncity.amapcenter.BaseMapLocation;

public interface LdyLBSCallback {
    /**
     * 定位数据返回方法
     * @param baseMapLocation 定位结果
     */
    void locationData(BaseMapLocation baseMapLocation);
}
