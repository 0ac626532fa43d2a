/*
 * Drives the city list screen under Robolectric, with a ShopServerRule behind it. Each test opens
 * the screen with a current city name extra and waits until its list has both adapter data and
 * laid-out rows. Only the row-tap test registers this instance on the default EventBus, so the
 * CitySelectEvent a tapped row posts lands in picked. The After method unregisters it after each
 * test. The other tests cover the letter bar's jump and the line shown when the name is empty.
 */
package app.zalletix.a16010.view.customer.addressmanage.citychoose;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;

import app.zalletix.a16010.R;
import app.zalletix.a16010.ShopServerRule;
import app.zalletix.a16010.core.App;
import app.zalletix.a16010.model.event.CitySelectEvent;
import app.zalletix.a16010.model.javabean.address.CityListBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static app.zalletix.a16010.ShopServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The city list, as the map picker's city label opens it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class CityListActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rule; the
     * statically imported waitFor from the same class does the polling.
     */
    @Rule
    public ShopServerRule server = new ShopServerRule();

    /**
     * Gathers every CitySelectEvent delivered while this instance is registered; the tap test
     * expects exactly one.
     */
    private final List<CitySelectEvent> picked = new ArrayList<>();

    /**
     * EventBus calls this on the posting thread by default, so the event is already in picked when
     * performClick returns.
     */
    @Subscribe
    public void onCity(CitySelectEvent event) {
        picked.add(event);
    }

    @After
    public void stopListening() {
        // Runs after every test, including those that never registered, so a later test's posts
        // can't reach a stale instance.
        EventBus.getDefault().unregister(this);
    }

    /**
     * setup() drives the activity to resumed and visible; the list is then polled until it has
     * items and attached children, because findViewByPosition and getChildAt need laid-out rows.
     */
    private static CityListActivity start(String curCityName) throws Exception {
        Intent intent = new Intent(App.getContext(), CityListActivity.class).putExtra("curCityName", curCityName);
        final CityListActivity activity = Robolectric.buildActivity(CityListActivity.class, intent).setup().get();
        waitFor(() -> activity.mRvCityList.getAdapter().getItemCount() > 0 && activity.mRvCityList.getChildCount() > 0);
        return activity;
    }

    /**
     * Prefixes each name with its sort letter, e.g. H and 杭州市 give H杭州市, so one list equality
     * checks both order and grouping.
     */
    private static List<String> names(CityListActivity activity) {
        List<String> names = new ArrayList<>();
        for (CityListBean.ProvinceEntity.CityEntity city : ((CityListItemAdapter) activity.mRvCityList.getAdapter()).getData()) {
            names.add(city.getSortLetters() + city.getCityName());
        }
        return names;
    }

    @Test
    public void citiesComeByPinyinLetterAndTheTappedOneIsPosted() throws Exception {
        // Registered before start so the tap's event is caught; the other tests in this class
        // never register.
        EventBus.getDefault().register(this);
        CityListActivity activity = start("杭州市");
        assertEquals("当前定位城市：杭州市", activity.mTvCurCity.getText().toString());
        // Districts of a municipality ("市辖区", "县") and a nameless city take the province's name.
        assertEquals(Arrays.asList("B北京市", "G广州市", "H杭州市", "N宁波市", "S上海市", "S深圳市", "T天津市", "Z重庆市"), names(activity));
        // Sticky headers: the first city of a letter has room above it for the header, the next none.
        LinearLayoutManager layout = (LinearLayoutManager) activity.mRvCityList.getLayoutManager();
        // In the expected order B0 G1 H2 N3 S4 S5 T6 Z7, position 2 is 杭州市, first under H;
        // position 5 is 深圳市, the second S after 上海市, so only the first carries header space.
        View hangzhou = layout.findViewByPosition(2);
        assertTrue(layout.getTopDecorationHeight(hangzhou) > 0);
        assertEquals(0, layout.getTopDecorationHeight(layout.findViewByPosition(5)));
        // A tap both finishes the screen and posts one event carrying the city's name and its
        // code.
        hangzhou.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, picked.size());
        assertEquals("杭州市", picked.get(0).getCityEntity().getCityName());
        assertEquals("0571", picked.get(0).getCityEntity().getCityCode());
    }

    @Test
    public void theLetterBarJumpsToItsLetter() throws Exception {
        CityListActivity activity = start("杭州市");
        View bar = activity.findViewById(R.id.city_list_alphabar);
        // "T" is the 20th of the 27 letters down the bar.
        float y = bar.getHeight() * 19.5f / 27;
        long now = SystemClock.uptimeMillis();
        // The down event alone shows the centred letter and starts the jump; the matching up event
        // below hides the letter again.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        assertEquals("T", activity.mTvCenter.getText().toString());
        assertEquals(View.VISIBLE, activity.mTvCenter.getVisibility());
        LinearLayoutManager layout = (LinearLayoutManager) activity.mRvCityList.getLayoutManager();
        // Idling the main looper lets the pending scroll and layout run before offsets and visible
        // positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        // The list moves as far as it can towards 天津市 (the list is nearly one screen long).
        assertTrue(activity.mRvCityList.computeVerticalScrollOffset() > 0);
        // Position 6 is 天津市 in the order above, so it must end up fully on screen.
        assertTrue(layout.findLastCompletelyVisibleItemPosition() >= 6);
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        assertEquals(View.GONE, activity.mTvCenter.getVisibility());
    }

    @Test
    public void withoutALocatedCityTheLocatingFailed() throws Exception {
        // An empty name, not a missing extra, is what selects the failure text here.
        CityListActivity activity = start("");
        assertEquals(activity.getString(R.string.location_fail), activity.mTvCurCity.getText().toString());
    }
}
