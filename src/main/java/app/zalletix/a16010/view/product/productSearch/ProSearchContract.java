/*
 * Declares the callbacks a product search view receives: hot search words, a keyword result with a
 * new-data flag, and an error.
 */
package app.zalletix.a16010.view.product.productSearch;

import com.u1city.androidframe.framework.v1.support.MvpView;
import com.u1city.module.common.ResponseResult;

import java.util.List;

public interface ProSearchContract {
    interface View extends MvpView {
        void getHotSearchWordList(List<String> list);

        void getNewSearchProductListByKeyword(boolean isNewData, ResponseResult result);

        void onError();
    }

}
