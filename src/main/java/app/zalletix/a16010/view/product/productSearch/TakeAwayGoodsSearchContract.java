/*
 * Pairs the takeaway goods search screen with its presenter. The presenter is asked for hot words
 * and keyword result pages and answers through the View callbacks, where isNewData tells a first
 * page from a following one.
 */
package app.zalletix.a16010.view.product.productSearch;

import app.zalletix.a16010.model.javabean.productList.TakeAwaySearchConfigBean;
import app.zalletix.a16010.model.javabean.productList.TakeAwaySearchListBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

public class TakeAwayGoodsSearchContract {

    public interface View extends MvpView {
        void getHotSearchWordList(List<String> hotList);

        void getTakeAwayListByKeyWordResult(TakeAwaySearchListBean result, boolean isNewData);

        /**
         * The keyword search failed; the shown list stays as it is.
         */
        void getTakeAwayListByKeyWordFail();
    }

    public interface Presenter {
        /**
         * The activity passes the user's business id here, parsed to int.
         */
        void getHotSearchWordList(int customerId);

        void getTakeAwayFormItemListByKeyWord(TakeAwaySearchConfigBean searchConfigBean, boolean isNewData, boolean isShowLoading);
    }
}
