package app.zalletix.a16010.view.product.productList.goodsCategoryLevel;

import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.productList.GoodsAllBrandBean;

import com.u1city.androidframe.framework.v1.support.MvpView;

import java.util.List;

import rx.Observable;

/**
 * The category goods list: its brand filter and its pages of goods.
 */
public interface NewGoodsCategoryLevelFragmentContract {
    interface View extends MvpView {
        /**
         * The category's brands, shown as the drawer's list.
         */
        void getDrawerBrandDataSuccess(List<GoodsAllBrandBean> brands);

        /**
         * isRefresh: the first page (a later page adds to the list).
         */
        void getTabDataSuccess(boolean isRefresh, List<GoodsBean> goods);

        /**
         * The list shown is left as it was.
         */
        void getTabDataFail();
    }

    interface Model {
        /**
         * Brands of the first and second level class only.
         */
        Observable<String> getItemBrandFilterList(String oneClass, String twoClass);

        Observable<String> getChildFragmentData(int pageIndex, int pageSize, int brandId, int cityLevel2Id, String sort, String conditions, int pageRows);
    }
}
