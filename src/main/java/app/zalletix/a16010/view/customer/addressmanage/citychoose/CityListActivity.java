/*
 * Shows a list of cities with sticky letter headers and a side letter bar for jumping through it.
 * Picking a city posts a CitySelectEvent on the default EventBus and closes the screen. The
 * presenter loads the list and sorts it by pinyin initial. The activity sets up the adapter and
 * decorations first and then asks for data, and the presenter reports back through
 * getCityListSuccess or getCityListFail. The letter bar asks the presenter for a letter's first
 * position, which depends on the index built while loading.
 */
package app.zalletix.a16010.view.customer.addressmanage.citychoose;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.model.event.CitySelectEvent;
import app.zalletix.a16010.model.javabean.address.CityListBean;
import app.zalletix.a16010.view.customizedView.AllBrandsStickyHeadItemDecoration;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.u1city.androidframe.customView.alphabeticalList.AlphabeticalBar;
import com.u1city.androidframe.common.toast.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityListActivity extends LdyBaseMvpActivity<CityListContract.View, CityListPresenter> implements CityListContract.View {

    @LayoutRes
    private static final int PAGE_RES_ID = R.layout.activity_city_list;
    @LayoutRes
    private static final int CITY_ITEM_RES_ID = R.layout.item_city_list;

    private static final String PAGE_TITLE = "城市列表";

    /**
     * Callers pass the located city name under this key; a missing or empty value shows the
     * location failure text instead.
     */
    public static final String INTENT_KEY_CUR_CITY_NAME = "curCityName";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.city_list_cur_location_tv)
    TextView mTvCurCity;
    @Bind(R.id.city_list_rv)
    RecyclerView mRvCityList;
    @Bind(R.id.city_list_alphabar)
    AlphabeticalBar mAlphabeticalBar;
    @Bind(R.id.city_list_center_tv)
    TextView mTvCenter;


    private CityListItemAdapter mCityListItemAdapter;


    @Override
    @NonNull
    public CityListPresenter createPresenter() {
        return new CityListPresenter(this);
    }

    @Override
    protected void onCreateMvp() {
        // initView must run before initData, because the load result is delivered into
        // mCityListItemAdapter, which initView creates.
        setImmersion();
        initView();
        initData();
    }

    @Override
    public void setImmersion() {
        getImmersion().titleBar(mToolbar, true);
    }

    @Override
    protected int setLayoutResId() {
        return PAGE_RES_ID;
    }

    private void initView() {
        setToolbar();
        setCurCityName();
        setCityListRvAndAlphaBar();
    }

    private void setToolbar() {
        setU1cityBaseToolBar(mToolbar, PAGE_TITLE);
    }

    private void setCurCityName() {
        String curCity = getIntent().getStringExtra(INTENT_KEY_CUR_CITY_NAME);
        if (TextUtils.isEmpty(curCity)) {
            mTvCurCity.setText(R.string.location_fail);
        } else {
            mTvCurCity.setText(String.format("当前定位城市：%s", curCity));
        }
    }

    private void setCityListRvAndAlphaBar() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvCityList.setLayoutManager(layoutManager);
        mCityListItemAdapter = new CityListItemAdapter(CITY_ITEM_RES_ID);
        mCityListItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item comes from the adapter's current data, so position refers to the sorted
                // list the presenter returned.
                CityListBean.ProvinceEntity.CityEntity city = mCityListItemAdapter.getData().get(position);
                sendCitySelectedEvent(city);
            }
        });
        mRvCityList.addItemDecoration(new AllBrandsStickyHeadItemDecoration(this, new AllBrandsStickyHeadItemDecoration.DecorationCallback() {
            @Override
            public String getGroupId(int position) {
                // Both callbacks read the city's sort letter. When it is empty, the group id falls
                // back to "-1" and the first line to an empty string.
                String letter = mCityListItemAdapter.getData().get(position).getSortLetters();
                return TextUtils.isEmpty(letter) ? "-1" : letter;
            }

            @Override
            public String getGroupFirstLine(int position) {
                String letter = mCityListItemAdapter.getData().get(position).getSortLetters();
                return TextUtils.isEmpty(letter) ? "" : letter;
            }
        }));
        mRvCityList.setAdapter(mCityListItemAdapter);
        mAlphabeticalBar.setOnTouchingLetterChangedListener(new AlphabeticalBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                mTvCenter.setText(s);
                mTvCenter.setVisibility(View.VISIBLE);
                // The presenter returns -1 when no city has this letter, for example before the
                // list has loaded, and the list then stays where it is.
                int position = getPresenter().getPositionForLetter(s);
                if (position >= 0) {
                    mRvCityList.scrollToPosition(position);
                    // An offset of 0 puts the letter's first city at the very top, whereas
                    // scrollToPosition alone only brings it into view.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onLetterChangeEnd() {
                // Hides the centred letter shown while the letter changes.
                mTvCenter.setVisibility(View.GONE);
            }
        });
    }

    private void sendCitySelectedEvent(CityListBean.ProvinceEntity.CityEntity city) {
        CitySelectEvent event = new CitySelectEvent();
        event.setCityEntity(city);
        // The event is posted before the screen finishes. A subscriber gets the chosen city,
        // carrying the province's name and code if the city name was invalid.
        EventBus.getDefault().post(event);
        finishAnimation();
    }

    private void initData() {
        getPresenter().loadCities();
    }

    @Override
    public void getCityListSuccess(@Nullable List<CityListBean.ProvinceEntity.CityEntity> cities) {
        // The presenter has already sorted and indexed cities, so letter bar positions match the
        // adapter rows.
        mCityListItemAdapter.setNewData(cities);
    }

    @Override
    public void getCityListFail(String message) {
        ToastUtil.show(this, message);
    }

}
