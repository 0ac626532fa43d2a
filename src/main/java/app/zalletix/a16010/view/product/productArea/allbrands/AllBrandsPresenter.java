/*
 * Loads the brands of one class from the API, assigns each a sort letter, orders them from A to Z
 * with everything else last under "#", and records where each letter's group begins. The request
 * runs as an Observable whose schedulers are applied with the context cast to RxAppCompatActivity,
 * and the result reaches the view through the success or failure callback. The letter index is
 * state shared between loadBrands and getPositionOfLetter: until a load succeeds it is empty, so
 * every lookup returns -1, and each successful non-null load rebuilds it from the list handed to
 * the view.
 */
package app.zalletix.a16010.view.product.productArea.allbrands;

import android.content.Context;
import android.text.TextUtils;

import app.zalletix.a16010.R;
import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.core.AppSession;
import app.zalletix.a16010.model.javabean.productList.GoodsAllBrandBean;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.text.StringUtils;
import com.u1city.androidframe.customView.alphabeticalList.AlphabetConverter;
import com.u1city.androidframe.framework.v1.support.presenter.BasePresenter;
import com.u1city.androidframe.rx.BaseSubscriber;
import com.u1city.androidframe.rx.RxSchedulers;
import com.u1city.androidframe.utils.json.JsonHelper;
import com.u1city.module.common.ResponseCallback;
import com.u1city.module.common.ResponseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 品牌展示,逻辑实现
 */

public class AllBrandsPresenter extends BasePresenter<AllBrandsContract.View> {

    /**
     * 字母A的码值
     */
    private static final int LETTER_A_CODE = 65;
    /**
     * 字母总数
     */
    private static final int ALPHABET_SIZE = 26;
    /**
     * 英文字母表之外的其他字符
     */
    private static final String OTHER_SORT_LETTER = "#";
    /**
     * 无位置
     */
    private static final int NO_POSITION = -1;
    /**
     * 排序后的字母数组
     */
    private List<String> sortLetters;
    /**
     * 根据字母获取列表第一个位置
     */
    private HashMap<String, Integer> firstIndexByLetter;

    public AllBrandsPresenter(Context context) {
        super(context);
        initLetters();
    }

    @Override
    public void destroy() {

    }

    /**
     * Builds the sort order A to Z from char codes 65 through 90, then "#" at index 26; for i = 2,
     * 65 + 2 = 67 gives "C".
     */
    private void initLetters() {
        // 创建字母索引表
        firstIndexByLetter = new HashMap<>();
        // 用于记录排序的字母
        sortLetters = new ArrayList<>();
        for (int i = 0; i < ALPHABET_SIZE; i++) {
            sortLetters.add(String.valueOf((char)(LETTER_A_CODE + i)));
        }
        sortLetters.add(OTHER_SORT_LETTER);
    }

    public void loadBrands(final String brandClassId) {
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe<List<GoodsAllBrandBean>>() {
                    @Override
                    public void call(Subscriber<? super List<GoodsAllBrandBean>> subscriber) {
                        fetchBrandList(subscriber);
                    }

                    private void fetchBrandList(final Subscriber<? super List<GoodsAllBrandBean>> subscriber) {
                        ApiClient.getInstance().getBrandList(AppSession.userInfo.getStoreId(),
                                brandClassId, new ResponseCallback(AllBrandsPresenter.this.mContext) {
                                    @Override
                                    public void onResult(final ResponseResult json) throws Exception {
                                        // The list arrives as a JSON string under the "brandList"
                                        // key and is parsed into beans before being emitted once,
                                        // followed by completion.
                                        final String brandListJson = json.getString("brandList");
                                        List<GoodsAllBrandBean> brandList = JsonHelper.getInstance()
                                                .listFromJson(brandListJson, GoodsAllBrandBean.class);
                                        subscriber.onNext(brandList);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(int errorCode) {
                                        // The error code is dropped; subscribers see only the
                                        // generic tip text.
                                        subscriber.onError(new Throwable(AllBrandsPresenter.this.mContext.getString(R.string.rx_error_default_tip)));
                                    }
                                });
                    }
                }).compose(RxSchedulers.<List<GoodsAllBrandBean>>applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<List<GoodsAllBrandBean>>(getView()) {
                    @Override
                    public void onSuccess(List<GoodsAllBrandBean> data) {
                        // The list is sorted and indexed here, before the view sees it, so adapter
                        // rows and letter positions come from the same order.
                        AllBrandsPresenter.this.getView().getBrandsListSuccess(sortBrands(data));
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        AllBrandsPresenter.this.getView().getBrandsListFail();
                    }
                });
    }

    private List<GoodsAllBrandBean> sortBrands(List<GoodsAllBrandBean> data) {
        // A null result becomes an empty list and leaves the letter index as it was.
        if (data == null) {
            data = Collections.emptyList();
        } else {
            int brandsLen = data.size();
            for (int i = 0; i < brandsLen; i++) {
                // 得到品牌名称字符串
                String brandName = data.get(i).getBrandName();
                // 得到品牌名称排序用的字母
                String brandNameSortLetter = toSortLetter(brandName);
                // 存储品牌名称列表字母排序索引值
                data.get(i).setSortLetters(brandNameSortLetter);

            }
            // 品牌列表排序
            Collections.sort(data, new Comparator<GoodsAllBrandBean>() {
                @Override
                public int compare(GoodsAllBrandBean lhs, GoodsAllBrandBean rhs) {
                    // Brands compare by the position of their letter in the A-Z-# order; "A"
                    // against "#" gives 0 - 26 = -26, so A comes first. Collections.sort is
                    // stable, so brands sharing a letter keep the order the server sent.
                    return sortLetters.indexOf(lhs.getSortLetters())
                            - sortLetters.indexOf(rhs.getSortLetters());
                }
            });

            // 建立品牌分类索引
            indexBrands(data);
        }
        return data;
    }

    /**
     * 计算品牌首字母
     */
    private String toSortLetter(String brandName) {
        String result;
        // A null or empty name, or a converted result that isn't a letter, falls under "#".
        if (!TextUtils.isEmpty(brandName)) {
            // 转换出排序用的字母并转为大写
            result = AlphabetConverter.convert(brandName).toUpperCase();
            // 匹配英文字母,如果是，则为有效排序字母
            if (StringUtils.isLetter(result)) {
                return result;
            } else {
                // 非字母全部归到一个列表里以“#”标记
                return OTHER_SORT_LETTER;
            }
        }
        // 非字母全部归到一个列表里以“#”标记
        return OTHER_SORT_LETTER;
    }

    private void indexBrands(List<GoodsAllBrandBean> data) {
        // A reload indexes its own list from scratch.
        firstIndexByLetter.clear();
        int brandsLen = data.size();
        for (int i = 0; i < brandsLen; i++) {
            // 记录每个字母第一次出现的位置,已存在则跳过不存储
            if (this.firstIndexByLetter.get(data.get(i).getSortLetters()) == null) {
                this.firstIndexByLetter.put(data.get(i).getSortLetters(), i);
            }
        }
    }

    /**
     * 返回列表的索引值
     */
    public int getPositionOfLetter(String letter) {
        // 字母索引表里没有该首字母索引值，返回-1索引
        return this.firstIndexByLetter.get(letter) == null ? NO_POSITION
                : this.firstIndexByLetter.get(letter);
    }

}
