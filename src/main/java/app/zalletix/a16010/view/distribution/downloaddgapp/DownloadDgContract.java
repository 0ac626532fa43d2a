/*
 * Defines the callbacks the download page's view receives after requesting its page configuration.
 * The view gets either the parsed DownloadDgBean or an error message.
 */
package app.zalletix.a16010.view.distribution.downloaddgapp;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * describe: contract of DownloadDgActivity
 */

public interface DownloadDgContract {
    interface View extends MvpView {

        /**
         * 请求配置信息成功
         * @param data
         */
        void getPageDataSuccess(final DownloadDgBean data);

        /**
         * 请求配置信息失败
         */
        void getPageDataFail(final String msg);
    }
}
