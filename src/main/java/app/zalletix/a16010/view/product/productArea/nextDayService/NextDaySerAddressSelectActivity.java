/*
 * Runs a short chain: onCreateMvp titles the screen from the intent's address, wires the search
 * box and submit button, and asks the presenter for the served areas. Area rows let the user pick
 * a city, stored in mCity, which scopes the AMap place search; place rows send the tapped place to
 * the presenter for a check, whose success stores it in mPoi and whose failure clears it. submit
 * needs mPoi and sends it with the typed receiver, mobile and house number, and a saved address
 * ends the screen with a result. mCity and mPoi are the state these steps share.
 */
package app.zalletix.a16010.view.product.productArea.nextDayService;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.zalletix.a16010.R;
import app.zalletix.a16010.base.LdyBaseMvpActivity;
import app.zalletix.a16010.model.javabean.customer.ProvinceBean;
import app.zalletix.a16010.model.javabean.productList.NextDayServiceBean;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.u1city.androidframe.common.display.DisplayUtils;
import com.u1city.androidframe.common.util.NumberUtils;

import java.util.List;

/**
 * The next-day address: the address the cart hands on (addressData, by addreessType: 1 the one
 * chosen, 0 the default one, -1 none), the cities and districts next-day delivery serves (a city
 * tapped is where places are searched), places found by name, each checked against the served
 * districts, and the address saved with the receiver; the cart gets its district (regionCode).
 */
public class NextDaySerAddressSelectActivity extends LdyBaseMvpActivity<NextDaySerAddressSelectContract.View, NextDaySerAddressPresenter>
        implements NextDaySerAddressSelectContract.View {
    /**
     * Empty means no city chosen yet, which turns off the city limit so searches are not confined
     * to one city.
     */
    private String mCity = "";
    /**
     * The place that passed the last check; null at start and after a failed check, and submit
     * refuses to send while it is null.
     */
    private PoiItem mPoi;

    @NonNull
    @Override
    public NextDaySerAddressPresenter createPresenter() {
        return new NextDaySerAddressPresenter(this);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_next_day_address_select;
    }

    @Override
    protected void onCreateMvp() {
        // The address is used at once, so starting this screen without an addressData extra
        // throws.
        NextDayServiceBean address = (NextDayServiceBean) getIntent().getSerializableExtra("addressData");
        setU1cityBaseToolBar((Toolbar) findViewById(R.id.toolbar), address.getNextDayServiceAlias() + "地址");
        // A missing type falls to -1 and hides the header.
        int type = getIntent().getIntExtra("addreessType", -1);
        TextView head = (TextView) findViewById(R.id.select_list_head_tv);
        if (type == 1) {
            // Province, city and region are joined with single spaces.
            head.setText(address.getNextDayCustomerProvinceName() + " " + address.getNextDayCustomerCityName() + " " + address.getNextDayCustomerRegionName());
        } else if (type == 0) {
            head.setText(address.getNextDayProvinceName() + " " + address.getNextDayCityName() + " " + address.getNextDayRegionName());
        } else {
            head.setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.next_day_search_et)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, starts a search with the trimmed
                // text; returning true consumes the action.
                searchPlaces(v.getText().toString().trim());
                return true;
            }
        });
        findViewById(R.id.next_day_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        // The areas load once per creation; a failure leaves the area list empty and only shows a
        // toast.
        getPresenter().loadNextDayServiceAreas();
    }

    @Override
    public void getNextDaySerAreaListSuccess(List<ProvinceBean> cityList) {
        final LinearLayout list = (LinearLayout) findViewById(R.id.select_list_ll);
        // One row per city, reading the city name, a full-width colon, then its districts split by
        // spaces, e.g. city A with districts X and Y gives "A：X Y".
        for (final ProvinceBean city : cityList) {
            StringBuilder text = new StringBuilder(city.getName()).append("：");
            for (ProvinceBean district : city.getChildList()) {
                // The first district is told apart by identity with element 0, so every later
                // district gets a leading space; getChildList must not be null.
                text.append(district == city.getChildList().get(0) ? "" : " ").append(district.getName());
            }
            addRow(list, text.toString()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping sets the search city and recolours rows: only the tapped one gets
                    // the main colour.
                    mCity = city.getName();
                    // Each child is cast to TextView, so this list may hold only rows made by
                    // addRow.
                    for (int i = 0; i < list.getChildCount(); i++) {
                        ((TextView) list.getChildAt(i)).setTextColor(ContextCompat.getColor(list.getContext(),
                                list.getChildAt(i) == v ? R.color.main_color : R.color.dark_text_color));
                    }
                }
            });
        }
    }

    @Override
    public void getNextDaySerAreaListFail() {
        showToast("服务区域加载失败");
    }

    private void searchPlaces(String keyword) {
        // Keyword, no category type, and the chosen city, empty if none.
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", mCity);
        query.setCityLimit(!mCity.isEmpty());
        PoiSearch search = new PoiSearch(this, query);
        search.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                LinearLayout list = (LinearLayout) findViewById(R.id.next_day_poi_ll);
                // Earlier results are cleared first, so the list shows only the latest reply.
                list.removeAllViews();
                // A null result clears the list and adds no rows.
                for (final PoiItem poi : result == null ? java.util.Collections.<PoiItem>emptyList() : result.getPois()) {
                    addRow(list, poi.getTitle() + "\n" + poi.getSnippet()).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping does not choose the place; the presenter's check answers
                            // through poiLocatedCheckSuccess or poiLocatedCheckFail.
                            getPresenter().checkPoiLocated(poi);
                        }
                    });
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem item, int rCode) {
            }
        });
        search.searchPOIAsyn();
    }

    /**
     * Builds a white row with dark text and equal padding, appends it to the list and returns it
     * so the caller can attach its click handler.
     */
    private TextView addRow(LinearLayout list, String text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setBackgroundResource(R.color.white);
        row.setTextColor(ContextCompat.getColor(this, R.color.dark_text_color));
        // 12dp converted to pixels for the screen's density.
        int padding = DisplayUtils.dpToPx(this, 12);
        row.setPadding(padding, padding, padding, padding);
        list.addView(row);
        return row;
    }

    @Override
    public void poiLocatedCheckSuccess(PoiItem poiItem) {
        // Replaces any earlier choice; the label shows the district name and the place title.
        mPoi = poiItem;
        ((TextView) findViewById(R.id.next_day_poi_tv)).setText(poiItem.getAdName() + " " + poiItem.getTitle());
    }

    @Override
    public void poiLocatedCheckFail(PoiItem poiItem) {
        // Clears both the choice and its label, so a place that failed the check cannot be
        // submitted.
        mPoi = null;
        ((TextView) findViewById(R.id.next_day_poi_tv)).setText("");
    }

    private void submit() {
        if (mPoi == null) {
            showToast("请选择收货地址");
            return;
        }
        // City code and adcode go through NumberUtils.toInt; the place's names, snippet, title and
        // coordinates go with the trimmed mobile, name and house number, and empty strings and
        // zeros fill the other arguments.
        getPresenter().submitDeliveryAddress(NumberUtils.toInt(mPoi.getCityCode()), NumberUtils.toInt(mPoi.getAdCode()), 0,
                mPoi.getProvinceName(), mPoi.getCityName(), mPoi.getAdName(), "", mPoi.getSnippet(), text(R.id.next_day_mobile_et),
                text(R.id.next_day_name_et), mPoi.getTitle(), "", "", "", mPoi.getAdCode(), "", "", text(R.id.next_day_house_et), "", "",
                mPoi.getLatLonPoint().getLongitude(), mPoi.getLatLonPoint().getLatitude(), "", 0, 0);
    }

    /**
     * The id must belong to an EditText in this layout, or the cast fails.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    @Override
    public void submitDeliveryAddDetailSuccess(int cityId, int districtId, int townId) {
        // Only the district id goes back, as text under regionCode, e.g. 310104 becomes "310104";
        // the city and town ids are not returned.
        setResult(RESULT_OK, new Intent().putExtra("regionCode", String.valueOf(districtId)));
        finish();
    }
}
