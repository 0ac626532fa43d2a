/*
 * Loads every province's cities from the server, flattens them into one list, and orders it by the
 * pinyin initial of each city name, with "#" after Z for any other initial. During that pass it
 * records the first position of each initial in positionByLetter, which the activity's letter bar
 * reads through getPositionForLetter. sectionLetters is built once in the constructor and fixes
 * the order the comparator uses. Results and failures reach the view through the schedulers
 * applied against the hosting activity.
 */
package app.zalletix.a16010.view.customer.addressmanage.citychoose;

import android.content.Context;
import android.text.TextUtils;

import app.zalletix.a16010.api.ApiClient;
import app.zalletix.a16010.api.RequestHelper;
import app.zalletix.a16010.model.javabean.address.CityListBean;

import com.github.promeg.pinyinhelper.Pinyin;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;
import com.u1city.androidframe.common.text.StringUtils;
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

public class CityListPresenter extends BasePresenter<CityListContract.View> {

    private static final String OTHER_SECTION_KEY = "#";
    /**
     * Holds A to Z followed by "#", 27 entries in all; a letter's index in this list is its sort
     * rank.
     */
    private List<String> sectionLetters;
    /**
     * Maps each sort letter to the index of its first city in the sorted list; buildLetterIndex
     * fills it.
     */
    private HashMap<String, Integer> positionByLetter;
    private static final int LETTER_COUNT = 26;
    private static final int LETTER_A_CODE = 65;
    private static final int NO_POSITION = -1;


    CityListPresenter(Context context) {
        super(context);
        initLetters();
    }

    private void initLetters() {
        positionByLetter = new HashMap<>();
        sectionLetters = new ArrayList<>();
        // LETTER_A_CODE is the character code of 'A', so i from 0 to 25 gives "A" through "Z".
        for (int i = 0; i < LETTER_COUNT; i++) {
            String letter = String.valueOf((char) (LETTER_A_CODE + i));
            sectionLetters.add(letter);
        }
        sectionLetters.add(OTHER_SECTION_KEY);
    }

    @Override
    public void destroy() {

    }

    void loadCities() {
        // mContext must be an RxAppCompatActivity for the cast in compose below.
        RequestHelper.createObservable(mContext, new Observable.OnSubscribe<ResponseResult>() {
            @Override
            public void call(Subscriber<? super ResponseResult> subscriber) {
                subscribeCities(subscriber);
            }

            public void subscribeCities(final Subscriber<? super ResponseResult> subscriber) {
                ApiClient.getInstance().getCityList(new ResponseCallback(mContext) {
                    @Override
                    public void onResult(ResponseResult response) {
                        subscriber.onNext(response);
                        subscriber.onCompleted();
                    }

                    // Error codes are passed on as an error, so the view is told.
                    @Override
                    public void onError(int errorCode) {
                        // Only the numeric code reaches the view, as the failure message.
                        subscriber.onError(new Throwable(String.valueOf(errorCode)));
                    }

                    @Override
                    public void onFailure(ResponseResult response) {
                        // A failed response passes the server's message to the view instead of a
                        // code.
                        subscriber.onError(new Throwable(response.getMessage()));
                    }

                });
            }
        })
                .compose(RxSchedulers.applySchedulers((RxAppCompatActivity) mContext))
                .subscribe(new BaseSubscriber<ResponseResult>(getView()) {
                    @Override
                    public void onSuccess(ResponseResult response) {
                        // Parsing, sorting and indexing all happen in this callback, before the
                        // view receives the list.
                        CityListBean bean = JsonHelper.getInstance()
                                .fromJson(response.getResult(), CityListBean.class);
                        getView().getCityListSuccess(parseCities(bean));
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        getView().getCityListFail(throwable.getMessage());
                    }
                });
    }

    /**
     * 整理城市列表
     * 城市名无效（为空、市辖区、直辖县、县）时采用省份名，按拼音首字母排序
     *
     * @param bean 网络返回的所有城市列表
     */
    private List<CityListBean.ProvinceEntity.CityEntity> parseCities(CityListBean bean) {
        List<CityListBean.ProvinceEntity.CityEntity> cities = new ArrayList<>();
        // A null bean yields an immutable empty list and leaves the letter index unchanged.
        if (bean == null) {
            cities = Collections.emptyList();
        } else {
            int proSize = bean.getProvinceList().size();
            for (int i = 0; i < proSize; i++) {
                CityListBean.ProvinceEntity province = bean.getProvinceList().get(i);
                int citySize = province.getCityList().size();
                for (int j = 0; j < citySize; j++) {
                    CityListBean.ProvinceEntity.CityEntity city = province.getCityList().get(j);
                    // An invalid city entry takes the province's name and code, so it is shown and
                    // sorted as the province.
                    if (!isValidCityName(city.getCityName())) {
                        city.setCityName(province.getProvinceName());
                        city.setCityCode(province.getProvinceCode());
                    }
                    city.setSortLetters(getSortLetter(city.getCityName()));
                    cities.add(city);
                }
            }

            // Collections.sort is stable, so cities with the same letter keep their province and
            // server order. Example: sort letters B, A, # have ranks 1, 0, 26 and come out as A,
            // B, #.
            Collections.sort(cities, new Comparator<CityListBean.ProvinceEntity.CityEntity>() {
                @Override
                public int compare(CityListBean.ProvinceEntity.CityEntity city, CityListBean.ProvinceEntity.CityEntity nextCity) {
                    return compareByLetter(city, nextCity);
                }

                public int compareByLetter(CityListBean.ProvinceEntity.CityEntity city, CityListBean.ProvinceEntity.CityEntity nextCity) {
                    return sectionLetters.indexOf(city.getSortLetters()) - sectionLetters.indexOf(nextCity.getSortLetters());
                }
            });

            // Indexing must follow the sort, because it records first positions in the sorted
            // order.
            buildLetterIndex(cities);
        }
        return cities;
    }

    private boolean isValidCityName(String cityName) {
        // contains matches the first two markers anywhere in the name, while the last check
        // rejects only a name that is exactly "县", so longer names ending in it pass.
        return !TextUtils.isEmpty(cityName) && !cityName.contains("市辖区") && !cityName.contains("直辖县") && !cityName.equals("县");
    }


    private String getSortLetter(String name) {
        String sortString = "";
        if (!TextUtils.isEmpty(name)) {
            // The pinyin is joined with no separator and only its first character is used. That
            // character is upper-cased and replaced by "#" when StringUtils.isLetter rejects it.
            String pinyin = Pinyin.toPinyin(name, "");
            char firstChar = pinyin.toCharArray()[0];
            sortString = String.valueOf(firstChar).toUpperCase();
            if (!StringUtils.isLetter(sortString)) {
                sortString = OTHER_SECTION_KEY;
            }
        } else {
            sortString = OTHER_SECTION_KEY;
        }
        return sortString;
    }


    private void buildLetterIndex(List<CityListBean.ProvinceEntity.CityEntity> cities) {
        int size = cities.size();
        for (int i = 0; i < size; i++) {
            // Only the first index for each letter is kept. Example: sorted letters A, A, B, #
            // give A→0, B→2, #→3.
            if (positionByLetter.get(cities.get(i).getSortLetters()) == null) {
                positionByLetter.put(cities.get(i).getSortLetters(), i);
            }
        }
    }

    public int getPositionForLetter(String letter) {
        // Returns -1 for any letter with no city, including every letter before loading completes.
        return positionByLetter.get(letter) == null ? NO_POSITION : positionByLetter.get(letter);
    }

    //按拼音首字母排序并建立字母索引
    private List<CityListBean.ProvinceEntity.CityEntity> sortCities(List<CityListBean.ProvinceEntity.CityEntity> cities) {
        List<CityListBean.ProvinceEntity.CityEntity> sorted = new ArrayList<>();
        int size = cities.size();
        for (int i = 0; i < size; i++) {
            cities.get(i).setSortLetters(getSortLetter(cities.get(i).getCityName()));
            sorted.add(cities.get(i));
        }
        Collections.sort(sorted, new Comparator<CityListBean.ProvinceEntity.CityEntity>() {
            @Override
            public int compare(CityListBean.ProvinceEntity.CityEntity city, CityListBean.ProvinceEntity.CityEntity nextCity) {
                return compareByLetter(city, nextCity);
            }

            public int compareByLetter(CityListBean.ProvinceEntity.CityEntity city, CityListBean.ProvinceEntity.CityEntity nextCity) {
                return sectionLetters.indexOf(city.getSortLetters()) - sectionLetters.indexOf(nextCity.getSortLetters());
            }
        });
        buildLetterIndex(sorted);
        return sorted;
    }
}
