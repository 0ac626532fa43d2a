/*
 * Receives the MapInfoBean of a chosen map search result.
 */
package app.zalletix.a16010.view.customer.addressmanage;

import app.zalletix.a16010.model.javabean.found.MapInfoBean;

/**
 * 地址搜索点击回调
 */
public interface MapSearchListClickedCallback {
    void clickMapSearchItemCallback(MapInfoBean item);
}
