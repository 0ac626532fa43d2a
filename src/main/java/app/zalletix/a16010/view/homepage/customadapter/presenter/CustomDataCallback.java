package app.zalletix.a16010.view.homepage.customadapter.presenter;

import app.zalletix.a16010.view.homepage.customadapter.bean.BaseDataBean;

import java.util.List;

/**
 * Receives the modules CustomDataPresenter parsed.
 */
public interface CustomDataCallback {
    /**
     * Gets the modules from parseData in the backend's order. Empty JSON gives an empty list.
     */
    void requestSuccess(List<BaseDataBean> dataList);

    /**
     * isPullToRefresh: the modules replace the list instead of following it.
     */
    void requestSuccess(boolean isPullToRefresh, List<BaseDataBean> dataList);

    void requestError();
}
