package app.zalletix.a16010.view.groupOn;

import app.zalletix.a16010.model.javabean.groupOn.GroupOnListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

/**
 * Contract between the group list screen and its presenter; isRefresh tells a first page apart
 * from a following page.
 */
public interface GroupOnContract {
    interface View extends MvpView{
        /**
         * 获取拼团列表---返回
         * @param isRefresh
         * @param bean
         */
        void getAllGroupActivityListSuccess(boolean isRefresh, GroupOnListBean bean);

        /**
         * 获取拼团列表----失败
         * @param isRefresh
         * @param message
         */
        void getAllGroupActivityListFail(boolean isRefresh, String message);
    }
}
