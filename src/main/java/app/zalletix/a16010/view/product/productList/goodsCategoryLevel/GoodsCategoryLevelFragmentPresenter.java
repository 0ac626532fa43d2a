/*
 * Drives the goods list fragment by loading the brand list for the filter drawer and pages of
 * goods for the current tab. Both loads come from GoodsCategoryLevelModel as RxJava streams of raw
 * JSON, which are parsed in map, scheduled through RxSchedulers bound to the hosting activity, and
 * delivered to the view. The model records the total and the cart flag during each goods load, and
 * getTotal and isShowShoppingCart read those values back. They only reflect real data after a
 * goods load has returned. destroy nulls the model, so no load or getter may be called after it.
 */
package app.zalletix.a16010.view.product.productList.goodsCategoryLevel;

import android.content.Context;

import app.zalletix.a16010.model.javabean.GoodsBean;
import app.zalletix.a16010.model.javabean.productList.GoodsAllBrandBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;

import java.util.Arrays;
import java.util.List;

import rx.functions.Func1;

public class GoodsCategoryLevelFragmentPresenter extends BasePresenter<NewGoodsCategoryLevelFragmentContract.View>{
    /**
     * 数据模块
     */
    private GoodsCategoryLevelModel model;
    /**
     * These are the tab labels in display order. getTabTitles wraps this array in a fixed-size
     * list backed by it, so calling set on that list would change this shared static array.
     */
    private static final String[] TAB_TITLES = new String[]{"默认", "销量", "收藏", "价格", "品牌"};
    //isShowShoppingCart 为 "1" 时显示购物车
    private static final String SHOW_CART_FLAG = "1";

    GoodsCategoryLevelFragmentPresenter(Context context) {
        super(context);
        this.model = new GoodsCategoryLevelModel(context);
    }

    /**
     * Parsing runs inside map, so a JSON error reaches onFailure instead of the view; onFailure does
     * nothing, so the drawer is simply left unchanged.
     */
    void loadBrandFilter(String oneClass, String twoClass) {

        // The chain casts mContext to RxAppCompatActivity for scheduling, so this presenter must
        // be built with such an activity; any other Context throws ClassCastException when a load
        // starts.
        model.getItemBrandFilterList(oneClass, twoClass)
                .map(new Func1<String, List<GoodsAllBrandBean>>() {
                    @Override
                    public List<GoodsAllBrandBean> call(String s) {
                        return JsonHelper.getInstance().listFromJson(s, GoodsAllBrandBean.class);
                    }
                })
                .compose(RxSchedulers.<List<GoodsAllBrandBean>>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new com.u1city.androidframe.rx.BaseSubscriber<List<GoodsAllBrandBean>>(getView()) {
                    @Override
                    public void onSuccess(List<GoodsAllBrandBean> goodsAllBrandBean) {
                        getView().getDrawerBrandDataSuccess(goodsAllBrandBean);
                    }

                    @Override
                    public void onFailure(Throwable e) {

                    }
                });
    }

    void loadTabData(final boolean showLoading, int brandId, int cityLevel2Id, String sort, String conditions, int pageSize) {

        // showLoading is also handed back to getTabDataSuccess, so the view can tell a request
        // that showed the indicator from a silent one.
        if (showLoading) {
            showRequestLoading();
        }

        // The first two arguments come from getPageIndex() and getPageSize(), while the pageSize
        // parameter is passed separately after conditions.
        model.getChildFragmentData(getPageIndex(), getPageSize(), brandId, cityLevel2Id, sort, conditions, pageSize)
                .map(new Func1<String, List<GoodsBean>>() {
                    @Override
                    public List<GoodsBean> call(String s) {
                        return JsonHelper.getInstance().listFromJson(s, GoodsBean.class);
                    }
                })
                .compose(RxSchedulers.<List<GoodsBean>>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new com.u1city.androidframe.rx.BaseSubscriber<List<GoodsBean>>(getView()) {
                    // Dismissal runs even when showLoading was false and no indicator was shown.
                    @Override
                    public void onSuccess(List<GoodsBean> goodsBeen) {
                        // The loading indicator is dismissed on success and on failure.
                        dismissRequestLoading();
                        getView().getTabDataSuccess(showLoading, goodsBeen);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        dismissRequestLoading();
                        getView().getTabDataFail();
                    }
                });

    }

    List<String> getTabTitles() {
        return Arrays.asList(TAB_TITLES);
    }

    @Override
    public void destroy() {
        // After this, a load, getTotal or isShowShoppingCart dereferences a null model and throws
        // NullPointerException.
        model = null;
    }

    int getTotal() {
        // Returns the total from the latest successful goods load, or 0 before any load has
        // succeeded.
        return model.getTotal();
    }

    boolean isShowShoppingCart() {
        // The comparison is written from the constant side, so a null flag (no goods load yet)
        // yields false instead of throwing; only the exact string "1" yields true.
        return SHOW_CART_FLAG.equals(model.getShowShoppingCart());
    }
}
